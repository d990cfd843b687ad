package snapshot

import com.renleria.puzzle.data.model.JigsawDetail
import jigsaw.store.JigsawRepository
import jigsaw.store.progressSaveJob
import kotlinx.coroutines.launch

/**
 * Saves a picture's progress after a placement or a join: its attr (JigsawRepository.saveAttr) and its progress row
 * with the change event (progressSaveJob), in order on the repository's scope.
 */
object ProgressSnapshot {
    fun save(detail: JigsawDetail, joined: Boolean) {
        detail.attr.modifyTime = System.currentTimeMillis()
        JigsawRepository.saveAttr(detail.attr)
        JigsawRepository.scope.launch { progressSaveJob(detail) }
    }
}
