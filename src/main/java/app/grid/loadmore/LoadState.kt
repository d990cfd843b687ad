package app.grid.loadmore

/** Where a grid's load-more stands: waiting for the end to come near, fetching, nothing after, or failed. */
enum class LoadState { Idle, Loading, NoMore, Error }
