/*
 * Immutable paging state holding two flags, noData and noMore. Equality needs both flags to match.
 */
package paging.state;

public final class LoadInitState extends PagingState {
    public final boolean noData;
    public final boolean noMore;

    public LoadInitState(boolean noData, boolean noMore) {
        this.noData = noData;
        this.noMore = noMore;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadInitState)) {
            return false;
        }
        LoadInitState loadInitState = (LoadInitState) obj;
        if (this.noData != loadInitState.noData) {
            return false;
        }
        return this.noMore == loadInitState.noMore;
    }

    /**
     * Combines both flags with the usual 31 multiplier. For example, noData true and noMore false
     * gives 1231*31 + 1237 = 39398, so the four flag combinations hash differently.
     */
    @Override
    public final int hashCode() {
        return (Boolean.hashCode(this.noData) * 31) + Boolean.hashCode(this.noMore);
    }

    @Override
    public final String toString() {
        return "LoadInit(noData=" + this.noData + ", noMore=" + this.noMore + ")";
    }
}
