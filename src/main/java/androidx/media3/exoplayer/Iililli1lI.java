/*
 * Defers a DRM session-acquired notification. The forwarding listener, an (Integer, MediaPeriodId)
 * pair and an int are stored, and run() passes them to onDrmSessionAcquired on the listener that
 * iLlll1lIIL holds at run time.
 */
package androidx.media3.exoplayer;

import android.util.Pair;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.source.MediaSource;

public final class Iililli1lI implements Runnable {
    public final int IiLlLiL;
    public final MediaSourceList.ForwardingEventListener IiiiiI1li;
    public final Pair Iililli1lI;

    public Iililli1lI(MediaSourceList.ForwardingEventListener forwardingEventListener, Pair pair, int i) {
        this.IiiiiI1li = forwardingEventListener;
        this.Iililli1lI = pair;
        this.IiLlLiL = i;
    }

    @Override
    public final void run() {
        MediaSourceList.ForwardingEventListener forwardingEventListener = this.IiiiiI1li;
        DrmSessionEventListener drmSessionEventListener = forwardingEventListener.this$0.iLlll1lIIL;
        Pair pair = this.Iililli1lI;
        // The pair must hold an Integer first and a MediaPeriodId second, or the casts fail here;
        // the stored int goes through unchanged as the last argument.
        drmSessionEventListener.onDrmSessionAcquired(((Integer) pair.first).intValue(), (MediaSource.MediaPeriodId) pair.second, this.IiLlLiL);
    }
}
