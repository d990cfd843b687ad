/*
 * Thin forwarders: launch runs a block in viewModelScope, which is cancelled when the view model
 * is cleared. updateState and sendEffect pass straight to the base class's state and event calls.
 */
package oc

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** base.BaseViewModel under the names the collections catalogue (je.CollectionViewModel) calls. */
abstract class BaseViewModel : base.BaseViewModel() {

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    fun updateState(value: UiState) = updateUiState(value)

    fun sendEffect(effect: Any) = sendUiEvent(effect)
}
