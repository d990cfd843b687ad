/*
 * Zero-argument Kotlin function that captures six values at construction and, when invoked, hands
 * them to DragController2.settleDrop. Nothing runs until invoke is called, and the task can be
 * invoked again.
 */
package puzzle.drag;

import com.renleria.puzzle.game.core.PieceItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PieceDropTask implements Function0 {
    public final DragController2 handler;
    public final DragArea pieceState;
    public final DragTarget board;
    public final boolean animated;
    public final DragItem dragSession;
    public final PieceItem piece;

    public PieceDropTask(DragController2 handler, DragArea pieceState, DragTarget board, boolean animated, DragItem dragSession, PieceItem piece) {
        this.handler = handler;
        this.pieceState = pieceState;
        this.board = board;
        this.animated = animated;
        this.dragSession = dragSession;
        this.piece = piece;
    }

    @Override
    public final Object invoke() {
        // Arguments go over unchanged and in constructor order. Unit.INSTANCE is returned because
        // Function0 must return a value.
        handler.settleDrop(pieceState, board, animated, dragSession, piece);
        return Unit.INSTANCE;
    }
}
