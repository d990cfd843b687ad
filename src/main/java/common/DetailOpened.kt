package common

import com.renleria.puzzle.data.model.JigsawDetail
import jigsaw.store.JigsawRepository

/**
 * Records [detail] as the current picture (the one JigsawRepository.awaitDetail hands out) and
 * whether it [changed] since it was loaded.
 */
fun markDetailOpened(detail: JigsawDetail, changed: Boolean) {
    JigsawRepository.currentDetail = detail
    JigsawRepository.detailChanged = changed
}
