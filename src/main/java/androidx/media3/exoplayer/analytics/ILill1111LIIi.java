/*
 * Wraps an Object payload, a float and a variant selector as one event that can be handed to three
 * listener-set interfaces. invoke() casts the payload and the listener argument to the types its
 * variant expects.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import com.yandex.mobile.ads.impl.ed;
import com.yandex.mobile.ads.impl.vr0;
import com.yandex.mobile.ads.impl.wy;

public final class ILill1111LIIi implements ListenerSet.Event, vr0.a, io.bidmachine.media3.common.util.ListenerSet.Event {
    /**
     * Selector for invoke(): 0 calls onVolumeChanged on an AnalyticsListener, 1 delegates to a
     * static helper, and any other value delegates to DefaultAnalyticsCollector.IlLliiiI.
     */
    public final int IiiiiI1li;
    public final Object IiLlLiL;
    public final float Iililli1lI;

    public ILill1111LIIi(Object obj, float f, int i) {
        this.IiiiiI1li = i;
        this.IiLlLiL = obj;
        this.Iililli1lI = f;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.IiiiiI1li) {
            case 0:
                // A payload or listener that does not match the selected variant's types raises
                // ClassCastException at invoke time.
                AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.IiLlLiL;
                ((AnalyticsListener) obj).onVolumeChanged(eventTime, this.Iililli1lI);
                return;
            case 1:
                wy.iiIIILl11i((ed.a) this.IiLlLiL, this.Iililli1lI, (ed) obj);
                return;
            default:
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.IlLliiiI((io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime) this.IiLlLiL, this.Iililli1lI, (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) obj);
                return;
        }
    }
}
