package puzzle.drag;

import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import anim.DragAnimationState;

/**
 * A class which provides a lambda expression for {@link Function1}.
 */
public final class OffsetAnimationListener implements Function1 {
    public final int mode;
    public final DragAnimationState animState;
    public final long startPosition;
    public final long delta;
    public final long targetPosition;
    public final long targetDelta;

    public OffsetAnimationListener(DragAnimationState animState, long startPosition, long delta, long targetPosition, long targetDelta, int mode) {
        this.mode = mode;
        this.animState = animState;
        this.startPosition = startPosition;
        this.delta = delta;
        this.targetPosition = targetPosition;
        this.targetDelta = targetDelta;
    }

    /**
     * Each call writes both scale and offset of animState from the same animated value, so the two
     * stay in step.
     */
    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Float: any other type throws ClassCastException, and null throws
        // NullPointerException.
        float floatValue = ((Float) obj).floatValue();
        switch (this.mode) {
            case 0: {
                // startPosition and delta feed the scale state, while targetPosition and
                // targetDelta feed the offset state.
                long scale = Offset.i(this.startPosition, Offset.j(floatValue, this.delta));
                this.animState.scale.setValue(new Offset(scale));
                long position = Offset.i(this.targetPosition, Offset.j(floatValue, this.targetDelta));
                this.animState.offset.setValue(new Offset(position));
                return Unit.INSTANCE;
            }
            default: {
                long scale = Offset.i(this.startPosition, Offset.j(floatValue, this.delta));
                this.animState.scale.setValue(new Offset(scale));
                long position = Offset.i(this.targetPosition, Offset.j(floatValue, this.targetDelta));
                this.animState.offset.setValue(new Offset(position));
                return Unit.INSTANCE;
            }
        }
    }
}
