/*
 * A one-argument function whose work depends on mode. Modes 0 and 1 both build a new
 * CollectionDetailUiState that uses items as its list and keeps the incoming state's unlock value.
 * Any other mode treats items as DragSession objects: it moves each dragged piece by the float
 * argument and then reapplies that piece's bounds.
 */
package app.collection;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import paging.collection.CollectionDetailUiState;
import puzzle.drag.DragSession;
import puzzle.drag.PieceNode;

public final class DetailActionLambda implements Function1 {
    public final int mode;
    public final ArrayList items;

    public DetailActionLambda(ArrayList arrayList, int i) {
        this.mode = i;
        this.items = arrayList;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return ((CollectionDetailUiState) obj).copy(this.items, ((CollectionDetailUiState) obj).getUnlock());
            case 1:
                return ((CollectionDetailUiState) obj).copy(this.items, ((CollectionDetailUiState) obj).getUnlock());
            default:
                float fFloatValue = (Float) obj;
                for (DragSession dragSession : (ArrayList<DragSession>) this.items) {
                    // The new position is the grab offset scaled by the argument plus the grabbed
                    // point. For example, offset 10, factor 0.5 and grabbed 100 give 105.0, which
                    // is cut toward zero to an int when passed to updateOffset.
                    float x = dragSession.grabOffsetX * fFloatValue + dragSession.grabbedX;
                    float y = dragSession.grabOffsetY * fFloatValue + dragSession.grabbedY;
                    PieceNode pieceNode = dragSession.node;
                    pieceNode.item.updateOffset((int) x, (int) y);
                    pieceNode.applyBounds();
                }
                return Unit.INSTANCE;
        }
    }
}
