package app.jigsaw.play

import action.SetOnlyBorderAction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.res.dimensionResource
import app.puzzle.ui.BoardState
import board.spacing
import com.renleria.puzzle.R
import com.renleria.puzzle.data.model.JigsawDetail
import puzzle.ui.showDetail
import puzzle.ui.showTips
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
 * UpdateThemeAction), the new-user tips guide (TipsPanel), the picture viewer (showDetail) and the "+N tips" reward
 * overlay (showTips: rewardOverlay, which RewardPromptListener fills). The viewer toggle and Back are the screen's
 * (showPreview, onBack: PuzzleActionLambda 0, which closes the viewer, then the confirmation, then quits the picture).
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
    detail: JigsawDetail,
    rewardOverlay: BoardState,
) {
    val showThemes = remember(viewModel) { mutableStateOf(false) }
    val onlyBorder = remember(viewModel) { mutableStateOf(false) }
    val tipsCenter = remember(viewModel) { mutableStateOf(Offset.Zero) }

    Box(Modifier.fillMaxSize()) {
        // The picture viewer over the board, under the top bar, at the board's ratio.
        Box(
            Modifier.fixStatusBarPadding(top = dimensionResource(R.dimen.play_piece_drag_top_limit_padding))
                .padding(horizontal = dimensionResource(R.dimen.play_content_padding_horizontal))
                .fillMaxWidth().aspectRatio(session.value.jigsawData?.spacing ?: 1f)
        ) {
            showDetail(detail, showPreview) {}
        }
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
        showTips(Modifier, rewardOverlay) { tipsCenter.value }
    }
}
