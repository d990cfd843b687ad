package app.base

/** How a view model's last load ended. */
enum class LoadResult { Loading, Success, Failed, EMPTY }
