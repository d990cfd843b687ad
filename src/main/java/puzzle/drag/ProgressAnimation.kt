/*
 * Runs a 200 ms animation from 0 to 1 through DurationUtils.animate. It passes the controller,
 * join nodes and anchor holder to PuzzleActionLambda, and the drag sessions to DetailActionLambda.
 */
package puzzle.drag

import app.collection.DetailActionLambda
import app.jigsaw.play.PuzzleActionLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import app.anim.DurationUtils

internal suspend fun progressAnimation(
    dragController: DragController,
    scope: CoroutineScope,
    nodeList: ArrayList<PieceNode>,
    dragNodeRef: Ref.ObjectRef<PieceNode>,
    dragSessionList: ArrayList<DragSession>,
) {

    DurationUtils.animate(
        0f,
        1f,
        200,
        true,
        PuzzleActionLambda(dragController, scope, nodeList, dragNodeRef, 1),
        DetailActionLambda(dragSessionList, 2)
    )
}
