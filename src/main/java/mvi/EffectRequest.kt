package mvi

/** Marker of a request for an effect. */
interface EffectRequest
