package viewmodel

/** The start's view model under the name the Library screen gives it: its uiState carries the pages and banners. */
typealias InitViewModel = app.launch.MainViewModel
