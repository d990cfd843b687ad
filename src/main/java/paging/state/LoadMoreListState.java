/*
 * Stateless singleton value. Any two LoadMoreListState objects are equal and share one fixed hash.
 */
package paging.state;

public final class LoadMoreListState extends com.facebook.appevents.j {
    public static final LoadMoreListState instance = new LoadMoreListState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadMoreListState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1653858479;
    }

    /**
     * Gives the same text as LoadMoreListEvent.toString, so logs cannot tell the two apart.
     */
    @Override
    public final String toString() {
        return "LoadMoreList";
    }
}
