package app.grid.loadmore

/** Where a grid's load-more stands: ready to ask (Idle), asking, at the end, or failed. */
enum class LoadState { Idle, Loading, NoMore, Error }
