/*
 * Renders one pager page inside the pager scope. It provides the stored view configuration to the
 * page subtree, then hands items, the page index and spacing to PagerPage.
 */
package app.puzzle.library

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration

// Page content of the horizontal pager, shown with the given view configuration
internal class PagerContent(
    private val viewConfiguration: ViewConfiguration,
    private val items: List<*>,
    private val spacing: Float
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        CompositionLocalProvider(LocalViewConfiguration provides viewConfiguration) {
            PagerPage(items, page, spacing)
        }
    }
}
