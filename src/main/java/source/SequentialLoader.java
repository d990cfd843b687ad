package source;

/**
 * Media3 SequenceableLoader: a loader that reports its buffered and next load positions.
 */
public interface SequentialLoader {
    long getBufferedPositionUs();

    long getNextLoadPositionUs();

    boolean isLoading();

    void reevaluateBuffer(long positionUs);

    boolean continueLoading(long positionUs);
}
