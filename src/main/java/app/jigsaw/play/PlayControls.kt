package app.jigsaw.play

import action.SetOnlyBorderAction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import app.puzzle.board.ComposableSlot
import app.puzzle.event.PlayUiState
import app.puzzle.event.SetBusyAction
import app.puzzle.event.ShowHintEvent
import app.puzzle.screen.TipsPanel
import app.theme.ThemeConfig
import app.ui.clickable.fixStatusBarPadding
import puzzle.drag.PlayState
import puzzle.ui.TipsController
import puzzle.ui.TopBar

/**
 * The play screen's controls over the board: the top bar (TopBar: Back, tidy = ShowHintEvent, the border-pieces-only
 * toggle = SetOnlyBorderAction, the picture viewer toggle, the theme picker toggle, the tips button = one hint,
 * SetBusyAction), the theme picker (ComposableSlot 2: a theme picked is shown and stored, ActionHandler 10 =
 * UpdateThemeAction) and the new-user tips guide (TipsPanel). The viewer toggle and Back are the screen's (showPreview,
 * onBack: PuzzleActionLambda 0, which closes the viewer, then the confirmation, then quits the picture).
 */
@Composable
fun PlayControls(
    viewModel: PuzzleGameViewModel,
    store: PlayState,
    session: State<PlayUiState>,
    finished: State<Boolean>,
    navigator: TipsController,
    themeState: MutableState<ThemeConfig>,
    showPreview: MutableState<Boolean>,
    onBack: () -> Unit,
) {
    val showThemes = remember(viewModel) { mutableStateOf(false) }
    val onlyBorder = remember(viewModel) { mutableStateOf(false) }
    val tipsCenter = remember(viewModel) { mutableStateOf(Offset.Zero) }

    Box(Modifier.fillMaxSize()) {
        TopBar(
            Modifier.align(Alignment.TopCenter).fixStatusBarPadding(),
            store,
            finished,
            showPreview,
            onlyBorder,
            session.value.enableBorder,
            showThemes,
            session.value.tipsCount,
            navigator.doubleTips,
            onBack,
            { viewModel.handleIntent(ShowHintEvent) },
            { viewModel.handleIntent(SetOnlyBorderAction(it)) },
            {
                navigator.dismissNewUserTips()
                viewModel.handleIntent(SetBusyAction(1, false))
            },
            { tipsCenter.value = it },
        )
        TipsPanel(null, navigator) { navigator.dismissNewUserTips() }
        ComposableSlot(showThemes, themeState, viewModel, 2).invoke(currentComposer, 0)
    }
}
