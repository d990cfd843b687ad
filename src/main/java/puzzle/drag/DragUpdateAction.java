package puzzle.drag;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.OffsetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import anim.DragAnimationState;

/**
 * One class for two animations chosen by mode: mode 0 updates a DragItem, any other mode a
 * PlayState; a mismatched target fails the cast.
 */
public final class DragUpdateAction implements Function1 {
    public final int mode;
    // a DragItem in mode 0, a PlayState otherwise
    public final Object target;
    public final long origin;
    public final long delta;
    public final float baseScale;
    public final float scaleFactor;

    public DragUpdateAction(Object target, long origin, long delta, float baseScale, float scaleFactor, int mode) {
        this.mode = mode;
        this.target = target;
        this.origin = origin;
        this.delta = delta;
        this.baseScale = baseScale;
        this.scaleFactor = scaleFactor;
    }

    @Override
    public final Object invoke(Object value) {
        float f = ((Float) value).floatValue();

        switch (mode) {
            case 0: {
                DragItem dragSession = (DragItem) target;

                long j = Offset.i(origin, Offset.j(f, delta));
                // Stored before the offset below, which reads it.
                dragSession.distTouchOffset = j;
                // Scale is linear in f: baseScale 1 and scaleFactor 0.2 give 1.0 at f=0 and 1.2 at
                // f=1.
                float scale = baseScale + scaleFactor * f;

                DragAnimationState itemState = dragSession.item;
                itemState.scale.setValue(new Offset(OffsetKt.a(scale, scale)));
                // Same rule as DragStartAction: no offset write unless both touch coordinates are
                // positive.
                if (Offset.e(dragSession.touchPosition) > 0.0f && Offset.f(dragSession.touchPosition) > 0.0f) {
                    itemState.offset.setValue(new Offset(Offset.h(dragSession.touchPosition, dragSession.distTouchOffset)));
                }

                break;
            }
            default: {
                PlayState state = (PlayState) target;

                long j = Offset.i(origin, Offset.j(f, delta));
                state.dragOffsetState.setValue(new Offset(j));

                float scale = baseScale + scaleFactor * f;
                // PlayState takes the scale as a single float.
                state.scaleState.setFloatValue(scale);
            }
        }

        return Unit.INSTANCE;
    }
}
