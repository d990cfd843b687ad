package app.base

/** Marker of the values a screen's view model holds as its state. */
interface EffectRequest
