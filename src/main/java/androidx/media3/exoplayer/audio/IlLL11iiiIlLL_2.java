/*
 * Defers a notification carrying a target object, a second object and two long values, with a
 * selector choosing among eight destinations. Cases 0 and 1 cast the target to the audio or video
 * renderer event dispatcher and call onAudioDecoderInitialized or onVideoDecoderInitialized on its
 * listener with the string and both longs. Cases 2 through 7 pass the same four values to static
 * helpers, each casting the target and the second object to its own types.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.my.tracker.obfuscated.b3;
import com.my.tracker.obfuscated.i2;
import com.yandex.mobile.ads.impl.gg2;
import com.yandex.mobile.ads.impl.kh;

public final class IlLL11iiiIlLL_2 implements Runnable {
    /**
     * Selector for run(): values 0 through 6 each have their own case, and 7 or any other value
     * reaches the default branch.
     */
    public final int IiiiiI1li;
    public final Object Iililli1lI;
    public final long IiLlLiL;
    public final long ILIlLiLl1I;
    public final Object iIlIi1LIli;

    /**
     * The first argument becomes the dispatch target and the second the payload, the reverse of
     * the field declaration order; the two longs keep their order, j then j2, when passed on.
     */
    public IlLL11iiiIlLL_2(Object obj, Object obj2, int i, long j, long j2) {
        this.IiiiiI1li = i;
        this.iIlIi1LIli = obj;
        this.Iililli1lI = obj2;
        this.IiLlLiL = j;
        this.ILIlLiLl1I = j2;
    }

    @Override
    public final void run() {
        switch (this.IiiiiI1li) {
            case 0:
                // The listener is read from the dispatcher when run() executes, so the callback
                // goes to whatever listener the dispatcher holds at that time.
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.iIlIi1LIli;
                String str = (String) this.Iililli1lI;
                AudioRendererEventListener audioRendererEventListener = eventDispatcher.listener;
                int i = Util.SDK_INT;
                audioRendererEventListener.onAudioDecoderInitialized(str, this.IiLlLiL, this.ILIlLiLl1I);
                return;
            case 1:
                VideoRendererEventListener.EventDispatcher eventDispatcher2 = (VideoRendererEventListener.EventDispatcher) this.iIlIi1LIli;
                String str2 = (String) this.Iililli1lI;
                VideoRendererEventListener videoRendererEventListener = eventDispatcher2.listener;
                int i2 = Util.SDK_INT;
                videoRendererEventListener.onVideoDecoderInitialized(str2, this.IiLlLiL, this.ILIlLiLl1I);
                return;
            case 2:
                // In this case the second object must be a Boolean rather than a String, and case
                // 3 expects a b3, so callers must build each variant with the matching payload
                // type or the cast fails.
                com.my.tracker.obfuscated.i2.II1IlLi1iL((i2) this.iIlIi1LIli, (Boolean) this.Iililli1lI, this.IiLlLiL, this.ILIlLiLl1I);
                return;
            case 3:
                com.my.tracker.obfuscated.i2.iLIIL1IiL1i((i2) this.iIlIi1LIli, (b3) this.Iililli1lI, this.IiLlLiL, this.ILIlLiLl1I);
                return;
            case 4:
                gg2.a.iLIIL1IiL1i((gg2.a) this.iIlIi1LIli, (String) this.Iililli1lI, this.IiLlLiL, this.ILIlLiLl1I);
                return;
            case 5:
                kh.a.IlLL11iiiIlLL((kh.a) this.iIlIi1LIli, (String) this.Iililli1lI, this.IiLlLiL, this.ILIlLiLl1I);
                return;
            case 6:
                io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher.i1lLLiILI((io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener.EventDispatcher) this.iIlIi1LIli, (String) this.Iililli1lI, this.IiLlLiL, this.ILIlLiLl1I);
                return;
            default:
                io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher.iLlll1lIIL((io.bidmachine.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher) this.iIlIi1LIli, (String) this.Iililli1lI, this.IiLlLiL, this.ILIlLiLl1I);
                return;
        }
    }
}
