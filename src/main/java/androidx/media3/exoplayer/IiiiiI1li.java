/*
 * Defers one load callback so it can be posted as a Runnable. The constructor captures a
 * forwarding listener, an (Integer, MediaPeriodId) pair, the load event info, the media load data
 * and a variant selector. Later, run() hands these payload values to one of three methods on the
 * listener held by the forwarding listener's enclosing object. All fields are final, so each
 * instance fires the same callback every time it runs.
 */
package androidx.media3.exoplayer;

import android.util.Pair;

import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class IiiiiI1li implements Runnable {
    /**
     * Variant selector read by run(): 0 and 1 pick their own callbacks, and any other value,
     * including negatives, falls to the default branch.
     */
    public final int IiiiiI1li;
    public final LoadEventInfo ILIlLiLl1I;
    public final MediaSourceList.ForwardingEventListener Iililli1lI;
    public final MediaLoadData iIlIi1LIli;
    public final Pair IiLlLiL;

    public IiiiiI1li(MediaSourceList.ForwardingEventListener forwardingEventListener, Pair pair, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int i) {
        this.IiiiiI1li = i;
        this.Iililli1lI = forwardingEventListener;
        this.IiLlLiL = pair;
        this.ILIlLiLl1I = loadEventInfo;
        this.iIlIi1LIli = mediaLoadData;
    }

    @Override
    public final void run() {
        // Selects which load callback is forwarded to the listener.
        int variant = this.IiiiiI1li;
        switch (variant) {
            case 0:
                MediaSourceList.ForwardingEventListener forwardingEventListener = this.Iililli1lI;
                // The target listener is looked up when run() executes rather than when the task
                // is built, so it is whatever iLlll1lIIL holds at that moment.
                MediaSourceEventListener mediaSourceEventListener = forwardingEventListener.this$0.iLlll1lIIL;
                Pair pair2 = this.IiLlLiL;
                // pair.first is unboxed to an int and pair.second is cast to MediaPeriodId; other
                // element types throw ClassCastException, and a null first element throws
                // NullPointerException.
                mediaSourceEventListener.ilLLiIilIIl(((Integer) pair2.first).intValue(), (MediaSource.MediaPeriodId) pair2.second, this.ILIlLiLl1I, this.iIlIi1LIli);
                return;
            case 1:
                MediaSourceList.ForwardingEventListener forwardingEventListener2 = this.Iililli1lI;
                MediaSourceEventListener mediaSourceEventListener2 = forwardingEventListener2.this$0.iLlll1lIIL;
                Pair pair3 = this.IiLlLiL;
                mediaSourceEventListener2.IiLlLiL(((Integer) pair3.first).intValue(), (MediaSource.MediaPeriodId) pair3.second, this.ILIlLiLl1I, this.iIlIi1LIli);
                return;
            default:
                MediaSourceList.ForwardingEventListener forwardingEventListener3 = this.Iililli1lI;
                MediaSourceEventListener mediaSourceEventListener3 = forwardingEventListener3.this$0.iLlll1lIIL;
                Pair pair4 = this.IiLlLiL;
                mediaSourceEventListener3.iILlIl1IilI1i(((Integer) pair4.first).intValue(), (MediaSource.MediaPeriodId) pair4.second, this.ILIlLiLl1I, this.iIlIi1LIli);
                return;
        }
    }
}
