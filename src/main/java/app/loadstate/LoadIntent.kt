package app.loadstate

/** What the collections catalogue screen asks of its view model. */
sealed class LoadIntent

/** Load the first page (cache, else the bundled asset, then the server). */
object RefreshIntent : LoadIntent()

/** Load the next page from the server. */
object LoadMoreIntent : LoadIntent()
