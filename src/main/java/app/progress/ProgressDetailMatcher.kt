package app.progress

import com.renleria.puzzle.data.event.JigsawChangeEvent
import com.renleria.puzzle.data.model.ProgressDetail

/**
 * Matches a progress detail whose uuid equals the one of the changed jigsaw.
 */
class ProgressDetailMatcher(
    private val changeEvent: JigsawChangeEvent,
    private val mode: Int
) : Function1<ProgressDetail, Boolean> {
    /**
     * Both modes match on uuid alone, so other fields of the detail may differ.
     */
    override fun invoke(detail: ProgressDetail): Boolean = when (mode) {
        0 -> detail.uuid == changeEvent.data.uuid
        else -> detail.uuid == changeEvent.data.uuid
    }
}
