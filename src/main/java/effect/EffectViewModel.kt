/*
 * Publishes coin-effect requests to collectors through a shared flow; each request is emitted from
 * viewModelScope, so emission stops when the view model is cleared.
 */
package effect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import model.PuzzleActionState

class EffectViewModel : ViewModel() {

    /**
     * replay = 1 hands the latest effect to a new collector; with one extra slot, an emit that
     * finds the buffer full drops the new value instead of suspending.
     */
    internal val _events = MutableSharedFlow<EffectState>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )
    val events: SharedFlow<EffectState> = _events

    fun launchEffect(fromScene: AnchorMode, toScene: AnchorMode, coinList: ArrayList<Any>) {
        viewModelScope.launch {
            _events.emit(
                EffectState(
                    fromScene = fromScene, toScene = toScene, coinList = coinList, show = true
                )
            )
        }
    }

    /** A claimed reward: its coins fly from the screen centre to the coin counter. */
    fun claimReward(action: PuzzleActionState) {
        launchEffect(AnchorMode.ScreenCenter, AnchorMode.LibCoins, arrayListOf(CoinInfo(action.count)))
    }
}
