/*
 * Field-less effect value: all instances are equal and share one hash.
 */
package paging.collection;

public final class UnlockChange extends CollectionEvent {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnlockChange)) {
            return false;
        }
        return true;
    }

    /**
     * Boolean.hashCode(true) is always 1231.
     */
    @Override
    public final int hashCode() {
        return Boolean.hashCode(true);
    }

    /**
     * The unlock=true text is a constant; no field is stored.
     */
    @Override
    public final String toString() {
        return "UnlockChange(unlock=true)";
    }
}
