package load.state

/** One-shot effects of a list's loads, sent to the page state and the load-more controller. */
sealed class ListEffect

/** The cached or bundled first page is shown. */
object LoadCacheDone : ListEffect()

/** The server's first page is shown. */
object LoadDone : ListEffect()

/** A load brought nothing; isEmpty when nothing at all is shown. */
data class EmptyState(val isEmpty: Boolean) : ListEffect()

/** A page has arrived; the flag is true when it was the last one (a short page). */
data class HasMore(val noMore: Boolean) : ListEffect()

object LoadMoreStarted : ListEffect()

object LoadMoreFailed : ListEffect()
