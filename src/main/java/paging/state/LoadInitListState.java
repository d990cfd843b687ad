/*
 * Stateless singleton value. Any two LoadInitListState objects are equal and share one fixed hash.
 */
package paging.state;

public final class LoadInitListState extends com.facebook.appevents.j {
    public static final LoadInitListState instance = new LoadInitListState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadInitListState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 2141238506;
    }

    /**
     * Gives the same text as LoadInitListEvent.toString, so the two types cannot be told apart
     * from logs.
     */
    @Override
    public final String toString() {
        return "LoadInitList";
    }
}
