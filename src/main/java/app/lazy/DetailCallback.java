/*
 * Wraps a JigsawDetail and a one-argument callback into a no-argument action: invoke sends the
 * callback a BitmapResult built with false (mode 0) or true (mode 1), or the bare detail for any
 * other mode.
 */
package app.lazy;

import com.renleria.puzzle.data.model.JigsawDetail;

import contract.BitmapResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DetailCallback implements Function0 {
    public final int mode;
    public final JigsawDetail detail;
    public final Function1 callback;

    public DetailCallback(JigsawDetail detail, Function1 callback, int mode) {
        this.mode = mode;
        this.detail = detail;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    // A new BitmapResult is built on every invoke, so repeated calls give the
                    // callback distinct objects.
                    BitmapResult bitmapResult = new BitmapResult(detail, false);
                    callback.invoke(bitmapResult);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    BitmapResult bitmapResult = new BitmapResult(detail, true);
                    callback.invoke(bitmapResult);
                    return Unit.INSTANCE;
                }
            default:
                {
                    callback.invoke(detail);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Shortcut for mode 2, which reaches the default branch and passes the bare detail.
     */
    public DetailCallback(Function1 callback, JigsawDetail detail) {
        mode = 2;
        this.callback = callback;
        this.detail = detail;
    }
}
