package oc

/** Marker of the values BaseViewModel holds as its screen state. */
interface UiState
