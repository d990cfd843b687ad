package oc

/** Another name for base.UiState. */
typealias UiState = base.UiState
