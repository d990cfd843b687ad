package puzzle.ui;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

import puzzle.drag.DragArea;
import puzzle.drag.PlayState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Routes one pointer callback to PlayState. The kind picks the area and event: 0–3 go to
 * BottomList, 4–7 to Container, and 8 and up to Viewer.
 */
public final class PointerDispatcher implements Function2 {
    public final PlayState $handler;
    public final int $kind;

    public PointerDispatcher(PlayState playState, int i) {
        this.$kind = i;
        this.$handler = playState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        PointerInputChange pointerInputChange = (PointerInputChange) obj;
        Offset offset = (Offset) obj2;
        // Any kind outside 0–10, negatives included, lands in default and becomes an onMoveBy on
        // Viewer.
        switch (this.$kind) {
            case 0:
                this.$handler.onStart(DragArea.BottomList, offset.a);
                break;
            case 1:
                this.$handler.onEnd(DragArea.BottomList, offset.a);
                break;
            case 2:
                this.$handler.onEnd(DragArea.BottomList, offset.a);
                break;
            case 3:
                // Move events pass pointerInputChange.c along with the offset, while start and end
                // events pass only offset.a.
                this.$handler.onMoveBy(DragArea.BottomList, pointerInputChange.c, offset.a);
                break;
            case 4:
                this.$handler.onStart(DragArea.Container, offset.a);
                break;
            case 5:
                this.$handler.onEnd(DragArea.Container, offset.a);
                break;
            case 6:
                this.$handler.onEnd(DragArea.Container, offset.a);
                break;
            case 7:
                this.$handler.onMoveBy(DragArea.Container, pointerInputChange.c, offset.a);
                break;
            case 8:
                this.$handler.onStart(DragArea.Viewer, offset.a);
                break;
            case 9:
                this.$handler.onStart(DragArea.Viewer, offset.a);
                break;
            case 10:
                this.$handler.onStart(DragArea.Viewer, offset.a);
                break;
            default:
                this.$handler.onMoveBy(DragArea.Viewer, pointerInputChange.c, offset.a);
                break;
        }
        return Unit.a;
    }
}
