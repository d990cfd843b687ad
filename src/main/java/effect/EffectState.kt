/*
 * One effect request: source and target anchors, the coins, and a show flag.
 */
package effect

import app.base.EffectRequest

data class EffectState(
    val fromScene: AnchorMode,
    val toScene: AnchorMode,
    val coinList: List<Any>,
    val show: Boolean = true
) : EffectRequest
