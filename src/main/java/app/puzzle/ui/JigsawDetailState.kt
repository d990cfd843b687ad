/*
 * Carries a jigsaw detail's UI state. releaseDetail acts only when isSelected was true at
 * construction: it clears selectedState and cancels the tracker's pending report for detail. For a
 * LibraryDetail, it also drops the category from categoryInfos and marks it loaded with success =
 * false.
 */
package app.puzzle.ui

import androidx.compose.runtime.MutableState
import app.usage.LibraryLoadTracker
import com.renleria.puzzle.data.model.JigsawDetail
import com.renleria.puzzle.data.model.LibraryDetail

class JigsawDetailState(
    val isSelected: Boolean,
    val selectedState: MutableState<Boolean>,
    val detail: JigsawDetail,
    val pendingState: MutableState<JigsawDetail?>,
    val isLocked: Boolean,
    val loadingState: MutableState<Boolean>,
    val fallbackDetail: JigsawDetail?
) {
    fun releaseDetail() {
        if (isSelected) {
            selectedState.value = false
            LibraryLoadTracker.cancelPendingReport(detail)
            if (detail is LibraryDetail) {
                // The removal locks categoryInfos, which LibraryDisposableEffect also locks before
                // changing it.
                synchronized(LibraryLoadTracker.categoryInfos) {
                    LibraryLoadTracker.categoryInfos.remove(detail.category)
                }
                LibraryLoadTracker.markCategoryLoaded(detail.category, success = false)
            }
        }
    }
}
