/*
 * Returns a content lambda that takes PaddingValues but ignores them, opens a
 * SharedTransitionLayout and passes its scope to ToolbarContent, with AppNavHost for the given
 * controller as content.
 */
package app.launch

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@OptIn(ExperimentalSharedTransitionApi::class)
internal fun SharedTransitionContent(navController: NavHostController): @Composable (PaddingValues) -> Unit =
    { _ ->
            SharedTransitionLayout {
                ToolbarContent(this) {
                    AppNavHost(navController)
                }
            }
        }
