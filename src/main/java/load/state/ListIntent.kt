package load.state

/** What a list screen asks its view model for. */
sealed class ListIntent

/** Load the first page (cache, bundled data, then server). */
object LoadInit : ListIntent()

/** Load the page after the items shown. */
object LoadMore : ListIntent()
