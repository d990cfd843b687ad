/*
 * Stateless event type, normally used through the singleton instance. Because equals accepts any
 * LoadMoreListEvent, a separately constructed one still equals instance.
 */
package paging.collection;

public final class LoadMoreListEvent extends app.collection.UiEvent {
    public static final LoadMoreListEvent instance = new LoadMoreListEvent();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadMoreListEvent)) {
            return false;
        }
        return true;
    }

    /**
     * Constant for every instance, which keeps hashing consistent with equals.
     */
    @Override
    public final int hashCode() {
        return -1956784294;
    }

    @Override
    public final String toString() {
        return "LoadMoreList";
    }
}
