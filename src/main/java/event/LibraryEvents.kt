package event

import com.renleria.puzzle.data.model.LibraryDetail

/** The stored or bundled list of a Library category, shown before the network answers. */
class ShowCachedItems(val items: List<LibraryDetail>)

/** The network's first page, replacing what was shown. */
class ShowItems(val items: List<LibraryDetail>)

/** The whole list after a next page was appended. */
class ShowAppendedItems(val items: List<LibraryDetail>)

/** Where a Library category's load stands. */
sealed class ShowLoadState {
    /** The stored copy is shown. */
    object LoadingFinished : ShowLoadState()

    /** The first network page is shown. */
    object Ready : ShowLoadState()

    /** A next page is being fetched. */
    object Loading : ShowLoadState()

    /** The next page failed. */
    object LoadFailed : ShowLoadState()

    /** Nothing came; [empty] when nothing is shown at all. */
    data class EmptyState(val empty: Boolean) : ShowLoadState()

    /** Sent after a page; [noMore] is true for a short page: there is nothing after it. */
    data class HasMore(val noMore: Boolean) : ShowLoadState()
}
