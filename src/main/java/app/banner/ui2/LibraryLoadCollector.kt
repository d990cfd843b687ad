package app.banner.ui2

import app.ui.content.CollectionBean2
import app.grid.loadmore.GridLoadMoreController
import app.puzzle.library.LibraryStore

class LibraryLoadCollector(
    private val store: LibraryStore,
    private val filter: CollectionBean2,
    private val listener: GridLoadMoreController,
) {
    /**
     * The lambda parameter shadows the store property, so findAll gets each emitted value with the
     * fixed filter.
     */
    suspend fun collectLoads() {
        // The flow never completes; collection runs until the coroutine is cancelled.
        store.loadEvents.collect { store ->
            listener.findAll(store, filter)
        }
    }
}
