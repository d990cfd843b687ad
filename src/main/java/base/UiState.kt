package base

/** Marker of the values a BaseViewModel holds as its screen state. */
interface UiState
