/*
 * Turns screen callbacks into view model calls for one jigsaw, with selector choosing the branch:
 * 0 sends share data as an event, and any other value treats the argument as a share result.
 */
package app.jigsaw.ui

import com.renleria.puzzle.data.model.JigsawDetail
import contract.PlainEvent
import contract.ShareResultAction
import contract.WatermarkEvent
import kotlin.Unit
import retention.InstallDay
import share.ShareData
import store.DetailStore
import tracking.EventScope
import tracking.Tracker
import viewmodel.JigsawViewModel

class JigsawActionLambda(val detail: JigsawDetail, val viewModel: JigsawViewModel, val selector: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        val vm = viewModel
        val jigsaw = detail
        if (selector == 0) {
            val data = it as ShareData
            // The watermark attribute picks which event wraps the data.
            if (jigsaw.attr.watermark) {
                vm.sendEvent(WatermarkEvent(data))
            } else {
                vm.sendEvent(PlainEvent(data))
            }
            return Unit
        }
        val isTrusted = it as Boolean
        if (isTrusted) {
            // Saving and first-day logging happen only on a true result, but the view model gets
            // the result either way.
            DetailStore.saveJigsaw(jigsaw, false)
            if (InstallDay.isFirstDay) {
                Tracker.logEvent("day1_share_1pic", EventScope.AppLifecycle)
            }
        }
        vm.handle(ShareResultAction(isTrusted))
        return Unit
    }
}
