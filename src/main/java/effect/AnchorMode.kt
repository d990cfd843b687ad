package effect

/** The places on screen a coin-flight effect starts from or flies to (see [EffectRegistry]). */
enum class AnchorMode {
    ScreenCenter,
    LibCoins,
    CollectionUnlock,
    CollectionCoins,
}
