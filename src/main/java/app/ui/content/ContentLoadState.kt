package app.ui.content

/** What a list page shows: a spinner while its first load runs, its content, or a retry. */
enum class ContentLoadState { Loading, Success, Error }
