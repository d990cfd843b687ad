/*
 * Dialogs and the coin-flight overlay of the result screen, each driven by MutableState values the
 * caller owns and shares. Watch-ad hands a tripled copy of the pending action to the rewarded ad,
 * no-ad claims it unchanged through EffectViewModel, and share and saved-image only display their
 * payload. The overlay turns each landed coin into an AddCoinsIntent for ResultViewModel, then
 * clears the pending action and re-emits the finished effect state.
 */
package app.puzzle.board

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.main.HomeScreenLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.coins.CoinAnimations
import coil.compose.AsyncImage
import com.renleria.puzzle.R
import contract.AddCoinsIntent
import contract.HomeStateMachine
import effect.CoinInfo
import effect.EffectState
import effect.EffectViewModel
import effect.emitEffectState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.PuzzleActionState
import res.AppSettings
import res.StringRes

/** Shown on DialogShowEvent (the settings page's "Rate us"): the rate-us dialog (HomeScreenLambda mode 2). */
@Composable
fun TimesUpDialog(show: MutableState<Boolean>) {
    HomeScreenLambda(show, 2).invoke(currentComposer, 0)
}

/**
 * Offers [pendingAction]'s coins ×3 for a rewarded ad. Confirming closes the dialog and shows the
 * ad; the coins are claimed when the ad rewards.
 */
@Composable
fun WatchAdDialog(
    show: MutableState<Boolean>,
    pendingAction: MutableState<PuzzleActionState?>,
    scope: CoroutineScope,
    effectVm: EffectViewModel,
) {
    // Every dialog here draws nothing unless its show flag is set and its payload is non-null; a
    // null action keeps the dialog hidden even while show is true.
    val action = pendingAction.value
    if (!show.value || action == null) return
    // Confirm clears show before handing on the tripled copy, so a pending count of 10 is offered
    // as 30. Cancel or tapping outside only clears show, and then nothing is claimed.
    AlertDialog(
        onDismissRequest = { show.value = false },
        confirmButton = {
            TextButton(onClick = {
                show.value = false
                // Only count is changed, multiplied by 3; type, extra and flag are carried over.
                showRewardedAd(scope, effectVm, action.copy(count = action.count * 3))
            }) {
                Text(stringResource(StringRes.reward_coins_dialog_button_text))
            }
        },
        dismissButton = { TextButton(onClick = { show.value = false }) { Text(stringResource(StringRes.cancel)) } },
        icon = { Image(painterResource(AppSettings.reward_coins_image), contentDescription = null) },
        title = { Text(stringResource(StringRes.reward_coins_dialog_title)) },
        text = { Text(stringResource(StringRes.reward_coins_dialog_text)) },
    )
}

/** Offers [shareData] as text to share through the system chooser. */
@Composable
fun ShareDialog(show: MutableState<Boolean>, shareData: MutableState<String?>, vm: ResultViewModel) {
    val text = shareData.value
    if (!show.value || text == null) return
    val context = LocalContext.current
    // Confirm closes the dialog first, then wraps a plain-text ACTION_SEND in a system chooser
    // with no title. The dialog body shows the same text that is sent.
    AlertDialog(
        onDismissRequest = { show.value = false },
        confirmButton = {
            TextButton(onClick = {
                show.value = false
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                context.startActivity(Intent.createChooser(send, null))
            }) {
                Text(stringResource(StringRes.settings_share))
            }
        },
        dismissButton = { TextButton(onClick = { show.value = false }) { Text(stringResource(StringRes.cancel)) } },
        text = { Text(text) },
    )
}

/** Shows the picture saved at [savedImage]. */
@Composable
fun SavedImageDialog(show: MutableState<Boolean>, savedImage: MutableState<String?>) {
    val path = savedImage.value
    if (!show.value || path == null) return
    // The path goes to Coil's AsyncImage as its model, so the picture is loaded asynchronously.
    // Only OK or tapping outside closes the dialog; both just clear show.
    AlertDialog(
        onDismissRequest = { show.value = false },
        confirmButton = { TextButton(onClick = { show.value = false }) { Text(stringResource(R.string.ok)) } },
        title = { Text(stringResource(StringRes.save_image_success)) },
        text = {
            Column { AsyncImage(model = path, contentDescription = null, modifier = Modifier.fillMaxWidth()) }
        },
    )
}

/** Offers [noAdAction]'s coins as they are, without an ad. */
@Composable
fun NoAdDialog(
    noAdAction: MutableState<PuzzleActionState?>,
    show: MutableState<Boolean>,
    vm: ResultViewModel,
    effectVm: EffectViewModel,
) {
    val action = noAdAction.value
    if (!show.value || action == null) return
    // Unlike WatchAdDialog, confirm claims the action at its own count through EffectViewModel.
    // There is no dismiss button, so only OK claims; tapping outside closes the dialog with
    // nothing claimed.
    AlertDialog(
        onDismissRequest = { show.value = false },
        confirmButton = {
            TextButton(onClick = {
                show.value = false
                effectVm.claimReward(action)
            }) {
                Text(stringResource(R.string.ok))
            }
        },
        icon = { Image(painterResource(AppSettings.reward_coins_image), contentDescription = null) },
        title = { Text(stringResource(StringRes.reward_coins_dialog_title)) },
    )
}

/**
 * The coin flight over the result screen: each coin that lands adds its count to the balance, and
 * the finished effect is hidden again.
 */
@Composable
fun ResultContent(
    effectState: MutableState<EffectState>,
    state: HomeStateMachine,
    vm: ResultViewModel,
    scope: CoroutineScope,
    effectVm: EffectViewModel,
    pendingAction: MutableState<PuzzleActionState?>,
) {
    // Coins are added one AddCoinsIntent per landed coin, each with its own coinCount. When the
    // flight ends, pendingAction is cleared, so a dialog reading that same state draws nothing
    // afterwards.
    CoinAnimations.CoinsVisibilityOverlay(
        effectState,
        state.coins,
        null,
        { coin: CoinInfo -> vm.handleIntent(AddCoinsIntent(coin.coinCount)) },
        { finished: EffectState ->
            pendingAction.value = null
            // The finish callback is not a coroutine, so the emit is launched in scope. If scope
            // is already cancelled, the finished state is never emitted.
            scope.launch { effectVm.emitEffectState(finished) }
        },
    )
}
