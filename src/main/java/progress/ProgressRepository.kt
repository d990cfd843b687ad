package progress

import com.renleria.puzzle.data.db.entity.JigsawAttr
import com.renleria.puzzle.data.model.JigsawDetail
import jigsaw.store.JigsawRepository

/** The picture being played (for the My tab's "playing" entry), beside JigsawRepository's attr cache and scope. */
object ProgressRepository {
    var playingDetail: JigsawDetail? = null
    var playingFinished = false
    val attrCache: LinkedHashMap<String, JigsawAttr> get() = JigsawRepository.attrCache
    val scope get() = JigsawRepository.scope
}
