/*
 * Builds the play screen and the picture viewer, each driven by Compose state. showDetail mirrors
 * the showDetail flag into a derived state, restarts an effect whenever the flag flips, and
 * animates the viewer in or out with it. showPlayContent holds the reveal and play-animation state
 * and restarts an effect on each change of isFinished. It passes that state, with the theme and
 * sizes, into the scaffold's content, so whatever the effect writes reaches the content.
 */
package puzzle.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import board.BoardModel
import app.puzzle.ui.ComposeScaffold
import app.jigsaw.play.PuzzleGameViewModel
import app.jigsaw.play.localPlayTheme
import puzzle.drag.PlayState
import res.AppResourceIds
import kotlinx.coroutines.CoroutineScope
import com.renleria.puzzle.data.model.JigsawDetail
import com.renleria.puzzle.game.core.PieceItem

@Composable
fun showDetail(
    detail: JigsawDetail?,
    showDetail: MutableState<Boolean>,
    onBack: () -> Unit
) {

    val scope = rememberCoroutineScope()
    // Remembered without a key, the derived state keeps reading the MutableState passed on first
    // composition.
    val animateIn = remember {
        derivedStateOf {
            showDetail.value
        }
    }

    // A new key cancels the running effect and starts another, so each open or close gets its own
    // run in the effect's coroutine.
    LaunchedEffect(animateIn.value) {
        (LaunchIfEnabledSuspend(
            animateIn,
            scope,
            onBack,
            null
        ) as suspend CoroutineScope.() -> Unit)(this)
    }
    // The viewer is in the play theme, which the play screen provides (localPlayTheme); its close button hides it.
    AnimatedVisibility(animateIn.value, Modifier.semantics { contentDescription = "picture viewer" }) {
        // With no detail, the viewer area still animates but shows nothing.
        AnimatedViewerContent(
            localPlayTheme.current,
            detail ?: return@AnimatedVisibility,
            showDetail
        )
    }
}

@Composable
fun showPlayContent(
    viewModel: PuzzleGameViewModel,
    playState: PlayState,
    isFinished: State<Boolean>,
    jigsawData: BoardModel,
    layoutList: SnapshotStateList<PieceItem>,
    bottomList: SnapshotStateList<PieceItem>,
    onAnimFinished: () -> Unit
) {
    val theme = localPlayTheme.current
    val horizontalPadding = dimensionResource(AppResourceIds.play_content_padding_horizontal)
    val topBarHeight = dimensionResource(AppResourceIds.top_bar_height)
    val scope = rememberCoroutineScope()
    // Both values start as 1f and false, survive recomposition, and are shared by the effect below
    // and the content.
    val triggerPlayAnimation = remember { mutableFloatStateOf(1f) }
    val completeRevealAnimation = remember { mutableStateOf(false) }


    // Keyed on the finished flag, so a change in either direction cancels the previous run and
    // starts a new one.
    LaunchedEffect(isFinished.value) {
        (LaunchStateSuspend(
            isFinished,
            scope,
            completeRevealAnimation,
            viewModel,
            triggerPlayAnimation,
            null
        ) as suspend CoroutineScope.() -> Unit)(this)
    }

    // The scaffold fills the screen on the theme's background colour.
    ComposeScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.colors.background, RectangleShape)
    ) {
        ContentLambda(
            theme,
            playState,
            jigsawData,
            horizontalPadding,
            topBarHeight,
            isFinished,
            bottomList,
            layoutList,
            completeRevealAnimation,
            viewModel,
            triggerPlayAnimation,
            onAnimFinished
        )
    }
}
