/*
 * Fills the screen with a Box that stacks home, result, dispatch and progress content, with later
 * children drawn over earlier ones. Each layout pass reports the box size and icon size through
 * Info.
 */
package app.launch

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.navigation.NavHostController
import app.banner.ui.ProgressContent
import app.puzzle.board.ResultScreen
import app.dispatch2.DispatchScreen
import app.main.HomeScreenLambda
import app.theme.VisibleContent

@Composable
internal fun BoxContentLambda(
    iconSizePx: Int,
    showHomeScreen: State<Boolean>,
    showSplashScreen: State<Boolean>,
    navController: NavHostController
) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned {
                    // Runs after each layout pass, so Info gets fresh pixel width and height
                    // whenever the container resizes.
                    Info(
                        containerWidthPx = it.size.width.toFloat(),
                        containerHeightPx = it.size.height.toFloat(),
                        iconSizePx = iconSizePx
                    )
                }
        ) {
            // HomeScreenLambda yields a composable lambda that is invoked directly with the
            // current composer.
            VisibleContent(showHomeScreen) { HomeScreenLambda(navController, 1).invoke(currentComposer, 0) }
            ResultScreen()
            DispatchScreen(showSplashScreen)

            ProgressContent.Content(Modifier)
        }
    }
