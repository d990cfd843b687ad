package base

/** How a list's last network load ended (Success / Failed): the view models' load result under this name. */
typealias LoadState = app.base.LoadResult
