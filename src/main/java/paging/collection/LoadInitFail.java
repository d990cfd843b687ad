/*
 * Immutable UiEffect value carrying one flag, noCache. Equality and hashing depend only on that
 * flag, so two instances built with the same argument are interchangeable in sets and maps.
 */
package paging.collection;

public final class LoadInitFail extends CollectionEvent {
    public final boolean noCache;

    public LoadInitFail(boolean noCache) {
        this.noCache = noCache;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadInitFail)) {
            return false;
        }
        LoadInitFail loadInitFail = (LoadInitFail) obj;
        return this.noCache == loadInitFail.noCache;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, matching equals.
     */
    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.noCache);
    }

    @Override
    public final String toString() {
        return "LoadInitFail(noCache=" + this.noCache + ")";
    }
}
