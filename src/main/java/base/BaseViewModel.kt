package base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * MVI base of the list view models: a screen state [uiState] built by [initialState] and replaced with
 * [updateUiState], one-shot events sent with [sendUiEvent] and collected from [uiEvent], and the load flag [state].
 */
abstract class BaseViewModel : ViewModel() {

    abstract fun initialState(): UiState

    private val _uiState: MutableStateFlow<UiState> by lazy { MutableStateFlow(initialState()) }
    val uiState: StateFlow<UiState> get() = _uiState

    // Each event reaches one collector once; events sent while nobody collects wait in the buffer.
    private val _uiEvent = Channel<Any>(Channel.BUFFERED)
    val uiEvent: Flow<Any> = _uiEvent.receiveAsFlow()

    /** How the last load ended; Loading while one runs. */
    @Volatile
    var state: LoadResult = LoadResult.EMPTY

    fun updateUiState(newState: UiState) {
        _uiState.value = newState
    }

    fun sendUiEvent(event: Any) {
        _uiEvent.trySend(event)
    }

    fun launchTask(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(Dispatchers.IO, block = block)

    /** Called when the view model is cleared; subclasses registered on a bus leave it here. */
    open fun unregisterFromBus() {}

    override fun onCleared() {
        unregisterFromBus()
    }
}
