/*
 * Immutable UiEffect value carrying one flag, noMore. Equality and hashing depend only on that
 * flag, so two instances built with the same argument are interchangeable in sets and maps.
 */
package paging.collection;

public final class LoadMoreSuccess extends CollectionEvent {
    public final boolean noMore;

    public LoadMoreSuccess(boolean noMore) {
        this.noMore = noMore;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadMoreSuccess)) {
            return false;
        }
        LoadMoreSuccess loadMoreSuccess = (LoadMoreSuccess) obj;
        return this.noMore == loadMoreSuccess.noMore;
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false, matching equals.
     */
    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.noMore);
    }

    @Override
    public final String toString() {
        return "LoadMoreSuccess(noMore=" + this.noMore + ")";
    }
}
