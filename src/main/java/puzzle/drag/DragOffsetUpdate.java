package puzzle.drag;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Animates only the item's offset; scale and distTouchOffset stay as they are, unlike
 * DragUpdateAction mode 0.
 */
public final class DragOffsetUpdate implements Function1 {
    public final DragItem dragSession;
    public final long origin;
    public final long delta;

    public DragOffsetUpdate(DragItem dragSession, long origin, long delta) {
        this.dragSession = dragSession;
        this.origin = origin;
        this.delta = delta;
    }

    @Override
    public final Object invoke(Object value) {
        // Unboxing throws ClassCastException for a non-Float and NullPointerException for null.
        float f = ((Float) value);
        MutableState offsetState = dragSession.item.offset;
        long j = Offset.i(origin, Offset.j(f, delta));
        offsetState.setValue(new Offset(j));
        return Unit.INSTANCE;
    }
}
