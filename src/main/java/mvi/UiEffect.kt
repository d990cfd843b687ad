package mvi

/** Marker of a one-shot effect a view model sends to its screen. */
interface UiEffect
