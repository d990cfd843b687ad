/*
 * Data event holding a tips source, printed as AddTips(tipsSource=...).
 */
package app.puzzle.event

import tips.TipsSource

data class AddTipsAction(
    val tipsSource: TipsSource,
) : com.facebook.appevents.j() {
    override fun toString(): String = "AddTips(tipsSource=$tipsSource)"
}
