/*
 * Builds the puzzle result screen. It gets the activity-scoped ResultViewModel and EffectViewModel
 * and collects the ViewModel's one-shot events. Each event is turned into a remembered flag plus
 * its payload. The dialogs and the main content are then stacked in one full-size Box. The dialog
 * composables are handed the MutableState holders rather than their values, so anything they write
 * back is seen here. Rewarded-ad events skip the dialogs and go straight to showRewardedAd, and
 * ObserveEvents mirrors effectVm's emissions into a local effect state.
 */
package app.puzzle.board

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import ads.RewardedAdController
import effect.AnchorMode
import effect.EffectState
import effect.EffectViewModel
import app.puzzle.ui.ComposeScaffold
import contract.BitmapEvent
import contract.DialogShowEvent
import contract.ImageReadyEvent
import contract.ProgressEvent
import contract.ShareDataEvent
import contract.ShareImageEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.PuzzleActionState
import app.result.event.ImageItemEvent
import app.result.model.ImageRequest

@Composable
fun ResultScreen() {
    // The scope lives as long as this composition and is handed to the dialogs and to
    // showRewardedAd, so coroutines started through it are cancelled when the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    val activity = LocalContext.current as ComponentActivity
    // Using the activity as the owner means every composable under this activity that asks for
    // ResultViewModel gets the same instance and the same event stream.
    val vm = viewModel<ResultViewModel>(
        viewModelStoreOwner = activity,
        extras = activity.defaultViewModelCreationExtras,
    )
    // Collection is lifecycle-aware, so state.value stops updating while the activity is below
    // STARTED and catches up when it resumes.
    val state = vm.state.collectAsStateWithLifecycle()

    val effectActivity = LocalContext.current as ComponentActivity
    val effectVm = viewModel<EffectViewModel>(
        viewModelStoreOwner = effectActivity,
        extras = effectActivity.defaultViewModelCreationExtras,
    )
    // This holder is replaced wholesale by ObserveEvents on each emission from effectVm, so the
    // value built here is only what ResultContent sees before the first emission.
    val effectState = remember {
        mutableStateOf(EffectState(AnchorMode.ScreenCenter, AnchorMode.LibCoins, emptyList(), false))
    }

    val showAdDialog = remember { mutableStateOf(false) }
    val pendingAction = remember { mutableStateOf<PuzzleActionState?>(null) }
    val showNoAdDialog = remember { mutableStateOf(false) }
    val noAdAction = remember { mutableStateOf<PuzzleActionState?>(null) }
    val showTimesUpDialog = remember { mutableStateOf(false) }
    val showSavedDialog = remember { mutableStateOf(false) }
    val savedImage = remember { mutableStateOf<String?>(null) }
    val showShareDialog = remember { mutableStateOf(false) }
    val shareData = remember { mutableStateOf<String?>(null) }
    // A picture to preview (ImageItemEvent); the preview closes itself through previewClosed.
    val previewRequest = remember { mutableStateOf<ImageRequest?>(null) }
    // It starts as true, so nothing is previewed until an ImageItemEvent arrives and clears it.
    val previewClosed = remember { mutableStateOf(true) }

    // UI-only events from ResultViewModel
    LaunchedEffect(Unit) {
        // The collector is keyed on Unit, so it starts once when this composable enters
        // composition and is not restarted on recomposition. Each branch sets the payload before
        // the flag, so the data is in place when the flag opens its dialog.
        vm.events.collect { event ->
            when (event) {
                is BitmapEvent -> {
                    pendingAction.value = event.value
                    showAdDialog.value = true
                }

                is ProgressEvent -> {
                    noAdAction.value = event.value
                    showNoAdDialog.value = true
                }

                is ShareImageEvent -> showRewardedAd(scope, effectVm, event.value)

                // DialogShowEvent is matched as a single object, so it carries no payload and only
                // raises the flag.
                DialogShowEvent -> showTimesUpDialog.value = true

                is ImageReadyEvent -> {
                    savedImage.value = event.value
                    showSavedDialog.value = true
                }

                is ShareDataEvent -> {
                    shareData.value = event.value
                    showShareDialog.value = true
                }

                is ImageItemEvent -> {
                    previewRequest.value = event.request
                    previewClosed.value = false
                }

                else -> Unit
            }
        }
    }

    // Observe shared effects once
    ObserveEvents(effectVm, effectState)

    // The children share the full-size Box and are stacked in the order written, with later ones
    // over earlier ones.
    Box(Modifier.fillMaxSize()) {
        ComposeScaffold { TimesUpDialog(showTimesUpDialog) }
        ComposeScaffold { WatchAdDialog(showAdDialog, pendingAction, scope, effectVm) }
        ComposeScaffold { ShareDialog(showShareDialog, shareData, vm) }
        ComposeScaffold { SavedImageDialog(showSavedDialog, savedImage) }
        ComposeScaffold { NoAdDialog(noAdAction, showNoAdDialog, vm, effectVm) }
        ComposeScaffold { ResultContent(effectState, state.value, vm, scope, effectVm, pendingAction) }
        val request = previewRequest.value
        // Reading previewRequest into a local val lets the non-null smart cast hold inside the
        // block.
        if (request != null && !previewClosed.value) {
            // The lambda ignores its argument and calls onOpen on the captured request.
            ComposableSlot(request, { _: Any? -> request.onOpen() }, previewClosed, 3).invoke(currentComposer, 0)
        }
    }
}

@Composable
fun ObserveEvents(
    effectVm: EffectViewModel,
    effectState: MutableState<EffectState>,
) {
    // Keyed on Unit, collection starts once and survives recomposition. Every emission replaces
    // effectState outright, with no merging with the previous value.
    LaunchedEffect(Unit) {
        effectVm.events.collect { effectState.value = it }
    }
}

/**
 * Shows the controller's current rewarded ad for the action, or does nothing when currentAd is
 * null.
 */
fun showRewardedAd(
    scope: CoroutineScope,
    effectVm: EffectViewModel,
    action: PuzzleActionState,
) {
    val ad = RewardedAdController.currentAd
    if (ad != null) {
        // The handler clears itself on its first call, so a second callback from the same ad
        // object finds no handler. Only a true result launches claimReward in the screen's scope.
        ad.onReward = { rewarded ->
            ad.onReward = null
            if (rewarded) {
                scope.launch { effectVm.claimReward(action) }
            }
        }
        // Loading the next ad is launched before show, so a replacement can be prepared while this
        // ad is on screen. It is tied to the screen's scope.
        scope.launch { RewardedAdController.loadNext() }
        ad.show(action.type)
    }
}
