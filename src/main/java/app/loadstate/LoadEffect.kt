package app.loadstate

/** One-shot effects of the collections catalogue's loads, for its load-more footer and page state. */
sealed class LoadEffect

/** Cached entries are shown; no load-more is running. */
object IdleState : LoadEffect()

/** A next page is being loaded. */
object LoadingState : LoadEffect()

/** Loading the next page failed. */
object LoadFailedState : LoadEffect()

/** The first page came; the flag as the view model computes it. */
data class EmptyStateChanged(val empty: Boolean) : LoadEffect()

/** The first page failed; empty tells whether nothing at all is on screen. */
data class ErrorStateChanged(val empty: Boolean) : LoadEffect()

/** A next page came; noMore is set for a short page. */
data class HasMoreChanged(val noMore: Boolean) : LoadEffect()
