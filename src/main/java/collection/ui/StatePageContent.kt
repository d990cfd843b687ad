/*
 * Shows ProgressInfoView for the given info as the page header. Both kind branches currently
 * render the same view.
 */
package collection.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import infoview.ProgressInfoView
import myinfo.ProgressInfo

class StatePageContent(
    private val kind: Int,
    private val myInfo: ProgressInfo,
) {
    @Composable
    fun invoke(scope: BoxScope) {
        when (kind) {
            0 -> {
                ProgressInfoView(myInfo)
            }
            else -> {
                ProgressInfoView(myInfo)
            }
        }
    }
}
