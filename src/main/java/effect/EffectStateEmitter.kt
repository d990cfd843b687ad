/*
 * Re-emits the given effect with show set to false, keeping anchors and coins.
 */
package effect

suspend fun EffectViewModel.emitEffectState(state: EffectState) {
    _events.emit(EffectState(state.fromScene, state.toScene, state.coinList, false))
}
