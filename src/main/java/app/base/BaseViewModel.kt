package app.base

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * MVI base: a screen state [S] built by [createInitialState], changed with [updateState], and one-shot
 * events sent with [sendEvent] that the screen collects from [events].
 */
abstract class BaseViewModel<S : Any> : ViewModel() {

    abstract fun createInitialState(): S

    private val _state: MutableStateFlow<S> by lazy { MutableStateFlow(createInitialState()) }
    val state: StateFlow<S> get() = _state

    // Each event reaches one collector once; events sent while nobody collects wait in the buffer.
    private val _events = Channel<Any>(Channel.BUFFERED)
    val events: Flow<Any> = _events.receiveAsFlow()

    fun updateState(reducer: S.() -> S) {
        _state.update { it.reducer() }
    }

    fun sendEvent(event: Any) {
        _events.trySend(event)
    }
}
