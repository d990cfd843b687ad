package oc

/** Another name for app.base.LoadResult (as base.LoadResult). */
typealias LoadResult = app.base.LoadResult
