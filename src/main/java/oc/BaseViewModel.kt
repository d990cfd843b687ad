package oc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * MVI base of the collections catalogue (je.CollectionViewModel): the screen state [uiState] starts at
 * [initialState] and is replaced by [updateState]; one-shot effects sent with [sendEffect] are read from [effects];
 * [state] is how the last load ended.
 */
abstract class BaseViewModel : ViewModel() {

    abstract fun initialState(): UiState

    private val _uiState: MutableStateFlow<UiState> by lazy { MutableStateFlow(initialState()) }
    val uiState: StateFlow<UiState> get() = _uiState

    // Each effect reaches one collector once; effects sent while nobody collects wait in the buffer.
    private val _effects = Channel<Any>(Channel.BUFFERED)
    val effects: Flow<Any> = _effects.receiveAsFlow()

    @Volatile
    var state: LoadResult = LoadResult.EMPTY

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    fun updateState(value: UiState) {
        _uiState.value = value
    }

    fun sendEffect(effect: Any) {
        _effects.trySend(effect)
    }
}
