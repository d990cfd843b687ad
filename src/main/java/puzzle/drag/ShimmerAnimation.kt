/*
 * Animates progress from 0 to 1 over 320 ms with reverse on; startShimmer launches it on Main.
 */
package puzzle.drag

import app.anim.DurationUtils
import app.lazy.ProgressStartLambda
import com.renleria.puzzle.game.core.PieceItem

suspend fun shimmerAnimation(piece: PieceItem) {
    DurationUtils.animate(
        from = 0f,
        to = 1f,
        duration = 320,
        reverse = true,
        onStart = ProgressStartLambda(piece, 19)
    )
}
