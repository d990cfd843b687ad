package mvi

/** Marker of the one-shot effects a view model sends to its screen (paging.collection, paging.state). */
interface UiEffect
