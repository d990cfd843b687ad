/*
 * Saves a puzzle's state in order: first its JigsawAttr, then a ProgressAttr stamped with the
 * current time and holding the bean as JSON, then a posted JigsawChangeEvent. The progress counts
 * as finished at 100 or more, so 100 gives true and 99 gives false.
 */
package jigsaw.store

import com.renleria.puzzle.data.db.JigsawDb
import com.renleria.puzzle.data.db.entity.ProgressAttr
import com.renleria.puzzle.data.event.JigsawChangeEvent
import com.renleria.puzzle.data.model.JigsawDetail
import org.greenrobot.eventbus.EventBus

/**
 * 保存进度以及属性
 */
internal suspend fun progressSaveJob(detail: JigsawDetail) {
    val jigsawDao = JigsawDb.instance.value.jigsawDao()
    jigsawDao.insert(detail.attr)

    val progressAttr = ProgressAttr(detail.bean.uuid, System.currentTimeMillis(), detail.attr.progress >= 100)
    // A bean that gson fails to serialise is stored as an empty string instead of aborting the
    // save.
    progressAttr.jsonText = kotlin.runCatching { ProgressAttr.gson.toJson(detail.bean) }.getOrDefault("")
    val progressDao = JigsawDb.instance.value.progressDao()
    progressDao.insert(progressAttr)
    kotlin.runCatching {
        EventBus.getDefault().post(JigsawChangeEvent(detail))
    }
}
