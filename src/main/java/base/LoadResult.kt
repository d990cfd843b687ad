package base

/** The load flag of the view models, one type with app.base's. */
typealias LoadResult = app.base.LoadResult
