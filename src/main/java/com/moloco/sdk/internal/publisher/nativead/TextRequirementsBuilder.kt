package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

// TextRequirementsBuilder builds the ORTB native request requirements
// for the text-only format: a title and the shared assets
// from ToolbarContent, keyed by asset id.
object TextRequirementsBuilder : () -> NativeAdOrtbRequestRequirements.Requirements {

    @Suppress("MagicNumber")
    override fun invoke(): NativeAdOrtbRequestRequirements.Requirements {
        // The sections are captured once here, so this result does not follow later updates.
        val sections = ToolbarContent.sections.value
        val assets = listOf(
            NativeAdOrtbRequestRequirements.Requirements.Asset.Title(
                4,
                true,
                70,
            ),
            ToolbarContent.createBodyAsset(),
            ToolbarContent.createCtaAsset(),
            ToolbarContent.createAdLabelAsset(),
            ToolbarContent.createSponsorAsset(),
            ToolbarContent.createRatingAsset(),
        )
        // associateBy keeps the last asset for a duplicate id, so ordering matters.
        return NativeAdOrtbRequestRequirements.Requirements(
            assets.associateBy { it.id },
            sections,
        )
    }
}
