/*
 * Supplies the default event tracker list for native ad requirements: a new single-element list,
 * built with the arguments 1 and listOf(1) on each call.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

internal object RequirementsFactory : Function0<List<NativeAdOrtbRequestRequirements.Requirements.EventTracker>> {

    override fun invoke(): List<NativeAdOrtbRequestRequirements.Requirements.EventTracker> =
        listOf(NativeAdOrtbRequestRequirements.Requirements.EventTracker(1, listOf(1)))
}
