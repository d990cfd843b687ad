package app.lazy

import app.session.AppInfo
import com.renleria.puzzle.game.core.PieceItem
import kotlinx.coroutines.launch
import logging.Logger
import puzzle.drag.DragController2
import puzzle.drag.dropDelayCoroutine
import puzzle.ui.TipsController

/**
 * A task picked by kind. 5: the app info just made (app.session.AppInfo) is written to the app's log. 18: the drag
 * end task (DragController2, "task_drag_end"): the lists are refreshed and saved (dropDelayCoroutine). 19: a piece's
 * shimmer ends. 15: the new-user tips guide
 * shows (AutoPlayTipsJob, "play_new_user_tips_guide"). The other kinds' callers (banner pages, tips) are not in the build yet.
 */
class ProgressStartLambda(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        5 -> Logger.log((target as AppInfo).toString())
        15 -> (target as TipsController).topTips.value = true
        18 -> (target as DragController2).let { it.coroutineScope.launch { dropDelayCoroutine(it.playState) } }
        19 -> (target as PieceItem).disableShimmer()
        else -> throw IllegalArgumentException("ProgressStartLambda($kind): its caller is not in the build")
    }
}
