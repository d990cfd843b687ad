package app.puzzle.board

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.game.GameUpdateRef
import app.reward.RewardCoinsContent
import app.theme.PlayThemeSelector
import com.renleria.puzzle.data.model.JigsawDetail
import contract.BitmapIntent
import contract.ProgressIntent
import model.PuzzleActionState
import puzzle.ui.AnimatedViewerContent
import res.AppResourceIds

/** The coins a finished picture pays (the reward sheet's badge, icon_reward_10). */
private const val COMPLETE_REWARD_COINS = 10

/**
 * The complete screen (route completeScreen, ScreenLambda.Empty), opened by reportPlayFinished once the finish effect
 * is over. The first commit has no body for this route; it is made of the parts it names: the finished picture
 * (AnimatedViewerContent, in the remembered play theme) and the reward coins (RewardCoinsContent, ComposableSlot
 * mode 1). Close takes the coins as they are, the button ×3 after a rewarded ad; both go through the activity's
 * ResultViewModel, whose dialogs and coin flight (ScreenSlot mode 0: ResultContent) ResultScreen shows over every
 * screen. Under the picture, its save / share menu (ComposableSlot mode 0).
 */
@Composable
fun CompleteScreen() {
    val detail = GameUpdateRef.detail ?: return
    val activity = LocalContext.current as ComponentActivity
    val vm = viewModel<ResultViewModel>(
        viewModelStoreOwner = activity,
        extras = activity.defaultViewModelCreationExtras,
    )
    val theme = remember { PlayThemeSelector.selectedTheme() }
    val viewerVisible = remember { mutableStateOf(true) }
    val rewardShown = remember(detail.uuid) { mutableStateOf(true) }
    val reward = remember(detail.uuid) { PuzzleActionState(COMPLETE_REWARD_COINS, "complete_reward") }
    val detailState = remember(detail.uuid) { mutableStateOf<JigsawDetail?>(detail) }
    val margin = dimensionResource(AppResourceIds.default_horizontal_margin)

    Column(Modifier.fillMaxSize().background(theme.colors.background)) {
        AnimatedVisibility(viewerVisible.value, Modifier.weight(1f).fillMaxWidth().padding(margin)) {
            AnimatedViewerContent(theme, detail, viewerVisible)
        }
        // ComposableSlot mode 0: EventHandler 0 saves / shares the picture, EventHandler 1 removes its watermark.
        ComposableSlot(viewerVisible, detailState, vm, 0).invoke(currentComposer, 0)
        if (rewardShown.value) {
            RewardCoinsContent(
                onConfirmClick = {
                    rewardShown.value = false
                    vm.handleIntent(BitmapIntent(reward))
                },
                onDismiss = {
                    rewardShown.value = false
                    vm.handleIntent(ProgressIntent(reward))
                },
            )
        }
    }
}
