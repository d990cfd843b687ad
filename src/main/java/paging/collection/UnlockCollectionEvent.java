/*
 * Stateless event type, normally used through the singleton instance. Because equals accepts any
 * UnlockCollectionEvent, a separately constructed one still equals instance.
 */
package paging.collection;

public final class UnlockCollectionEvent extends app.collection.UiEvent {
    public static final UnlockCollectionEvent instance = new UnlockCollectionEvent();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnlockCollectionEvent)) {
            return false;
        }
        return true;
    }

    /**
     * Fixed value shared by every instance, as equals requires.
     */
    @Override
    public final int hashCode() {
        return -1055251645;
    }

    @Override
    public final String toString() {
        return "UnlockCollection";
    }
}
