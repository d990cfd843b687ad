package snapshot

import com.renleria.puzzle.data.model.JigsawDetail
import jigsaw.store.JigsawRepository

/** Saves a picture's progress (its attr: progress, finished, piece count) to the database. */
object ProgressSnapshot {
    fun save(detail: JigsawDetail, joined: Boolean) {
        detail.attr.modifyTime = System.currentTimeMillis()
        JigsawRepository.saveAttr(detail.attr)
    }
}
