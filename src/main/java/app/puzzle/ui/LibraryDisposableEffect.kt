/*
 * Dispose result that, when removeOnDispose is set, cancels the tracker's pending report for
 * detail. For a LibraryDetail, it then removes the category from categoryInfos and marks it failed
 * if no result is recorded yet.
 */
package app.puzzle.ui

import androidx.compose.runtime.DisposableEffectResult
import app.session.AdTimerRegistry
import app.usage.LibraryLoadTracker
import com.renleria.puzzle.data.model.JigsawDetail
import com.renleria.puzzle.data.model.LibraryDetail
import kotlin.math.abs

class LibraryDisposableEffect(
    val detail: JigsawDetail,
    val removeOnDispose: Boolean
) : DisposableEffectResult {
    override fun dispose() {
        if (removeOnDispose) {
            LibraryLoadTracker.cancelPendingReport(detail)
            if (detail is LibraryDetail) {
                // The "New" category is kept while its record is less than 10 seconds old
                if (detail.category.equals("New", true)) {
                    val record = AdTimerRegistry.latest()
                    // abs makes a record timestamped up to 10 seconds in the future count as well.
                    // For example, a record 4,000 ms old gives diff 4000 < 10000, so dispose
                    // returns and leaves the category untouched.
                    val diff = abs(System.currentTimeMillis() - record.timestamp)
                    if (diff < 10_000L) {
                        return
                    }
                }
                synchronized(LibraryLoadTracker.categoryInfos) {
                    LibraryLoadTracker.categoryInfos.remove(detail.category)
                }
                // Marking happens only while isCategoryRecorded is false, unlike releaseDetail in
                // JigsawDetailState, which marks unconditionally.
                if (!LibraryLoadTracker.isCategoryRecorded(detail.category)) {
                    LibraryLoadTracker.markCategoryLoaded(detail.category, success = false)
                }
            }
        }
    }
}
