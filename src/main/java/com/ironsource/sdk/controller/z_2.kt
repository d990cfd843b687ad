package com.ironsource.sdk.controller

/**
 * R8's merged Function0 that EventHandler 4 / else hands over with a tapped picture ([kind] 8: gallery, 19: progress).
 * Its other kinds belong to the ironSource SDK; what kinds 8 and 19 did is not in the first commit, so it does no work.
 */
class z_2(val item: Any?, val kind: Int) : () -> Unit {
    override fun invoke() {}
}
