/*
 * Builds an analytics bundle describing the selected picture, logs it as picture_select_page, then
 * plays the wheel sound. The keys come from the detail, its bean and PuzzleStats, with three keys
 * chosen by unlock type and source.
 */
package app.jigsaw.ui

import android.os.Bundle
import app.analytics.Analytics
import app.media.SoundEffect
import app.media.SoundPlayer
import app.puzzle.stats.PuzzleStats
import com.renleria.puzzle.data.model.CollectionDetail
import com.renleria.puzzle.data.model.JigsawDetail
import source.JigsawSource as JigsawDetailSource
import kotlinx.coroutines.CoroutineScope

/** Logs the picture-select event for [detail] and plays the wheel sound. */
class PictureSelectLogger(
    val detail: JigsawDetail,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val jigsawDetail = this.detail
        Analytics.log(
            Bundle().apply {
                putString("id", jigsawDetail.uuid)
                putString("reason", jigsawDetail.source.key)
                putInt("location", jigsawDetail.location)
                putString("all_category_type", jigsawDetail.bean.categoryNames)
                putString("sorting_type", jigsawDetail.category)
                putInt("img_number", PuzzleStats.getPicOpenedCount())
                // specific_type is ad_reward only when unlockType equals 2; any other value, such
                // as 0 or 1, gives normal.
                val str = if (jigsawDetail.bean.unlockType == 2) "ad_reward" else "normal"
                putString("specific_type", str)
                // thumb_type is collection only for the CollectionList source; every other source,
                // Collection included, gives normal.
                if (jigsawDetail.source == JigsawDetailSource.CollectionList) {
                    putString("thumb_type", "collection")
                } else {
                    putString("thumb_type", "normal")
                }
                // collection_type is written only for the Collection source, falling back to an
                // empty string when the detail is not a CollectionDetail.
                if (jigsawDetail.source == JigsawDetailSource.Collection) {
                    val name = if (jigsawDetail is CollectionDetail) jigsawDetail.name else ""
                    putString("collection_type", name)
                }
            },
            "picture_select_page"
        )
        // The sound plays only after Analytics.log returns.
        SoundPlayer.play(SoundEffect.Wheel)
    }
}
