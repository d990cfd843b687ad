package app.loadstate

import oc.UiState

/** The collections catalogue's screen state: InitialState, then LoadInitCached / LoadInitSuccess / LoadMoreSuccess. */
sealed class LoadState : UiState

/** Nothing loaded yet. */
object InitialState : LoadState()
