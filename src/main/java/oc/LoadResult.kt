package oc

/** Another name for app.base.LoadResult. */
typealias LoadResult = app.base.LoadResult
