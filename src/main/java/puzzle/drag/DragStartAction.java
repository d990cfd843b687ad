package puzzle.drag;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.OffsetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import anim.DragAnimationState;

/**
 * Puts a drag item into its dragged state once its start animation ends.
 */
public final class DragStartAction implements Function0 {
    public final DragItem dragSession;
    public final long startOffset;
    public final float unitSize;

    public DragStartAction(DragItem dragSession, long startOffset, float unitSize) {
        this.dragSession = dragSession;
        this.startOffset = startOffset;
        this.unitSize = unitSize;
    }

    @Override
    public final Object invoke() {
        dragSession.isAnimating = false;
        // Assigned before the offset below, which is computed from distTouchOffset.
        dragSession.distTouchOffset = startOffset;
        DragAnimationState itemState = dragSession.item;
        itemState.scale.setValue(new Offset(OffsetKt.a(unitSize, unitSize)));
        // The offset moves only when both touch coordinates are positive; otherwise the item keeps
        // its old offset, though distTouchOffset is still updated.
        if (Offset.e(dragSession.touchPosition) > 0.0f && Offset.f(dragSession.touchPosition) > 0.0f) {
            itemState.offset.setValue(new Offset(Offset.h(dragSession.touchPosition, dragSession.distTouchOffset)));
        }
        return Unit.INSTANCE;
    }
}
