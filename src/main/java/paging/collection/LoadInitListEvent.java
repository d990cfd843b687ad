/*
 * Stateless event type, normally used through the singleton instance. Because equals accepts any
 * LoadInitListEvent, a separately constructed one still equals instance.
 */
package paging.collection;

public final class LoadInitListEvent extends app.collection.UiEvent {
    public static final LoadInitListEvent instance = new LoadInitListEvent();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadInitListEvent)) {
            return false;
        }
        return true;
    }

    /**
     * Fixed value shared by every instance, as equals requires.
     */
    @Override
    public final int hashCode() {
        return -1469404267;
    }

    @Override
    public final String toString() {
        return "LoadInitList";
    }
}
