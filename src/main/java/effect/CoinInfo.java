/*
 * Immutable value holding a coin count, whose equality, hash and text all derive from that count
 * alone.
 */
package effect;

public final class CoinInfo {
    public final int coinCount;

    public CoinInfo(int coinCount) {
        this.coinCount = coinCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CoinInfo)) return false;
        CoinInfo that = (CoinInfo) other;
        return coinCount == that.coinCount;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so new CoinInfo(5) hashes to 5.
        return Integer.hashCode(coinCount);
    }

    @Override
    public String toString() {
        return "CoinInfo(coinCount=" + coinCount + ")";
    }
}
