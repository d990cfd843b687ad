package uistate

import base.UiState
import detail.mapper.BeanHolder

// The My-collections list's screen states (uiState) and one-shot events (uiEvent).

/** Before the first load: no list yet. */
object InitialState : UiState

/** The first page replaced the list. */
class ListLoaded(val list: List<BeanHolder>) : UiState

/** A further page was added to the list. */
class ListAppended(val list: List<BeanHolder>) : UiState

/** Event: the first page is loading. */
object InitLoading

/** Event: a further page is loading. */
object MoreLoading

/** Event: the list was (re)loaded. */
data class ListRefreshed(val noData: Boolean, val noMore: Boolean)

/** Event: a further page was loaded. */
data class MoreLoaded(val noData: Boolean, val noMore: Boolean)
