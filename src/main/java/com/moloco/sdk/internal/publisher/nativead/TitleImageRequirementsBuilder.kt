package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

// TitleImageRequirementsBuilder builds the ORTB native request requirements
// for the title + image format: a title, an image and the shared assets
// from ToolbarContent, keyed by asset id.
object TitleImageRequirementsBuilder : () -> NativeAdOrtbRequestRequirements.Requirements {

    @Suppress("MagicNumber")
    override fun invoke(): NativeAdOrtbRequestRequirements.Requirements {
        // Read once per call, so the result keeps the sections as they are now; later changes need
        // a new invoke.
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
            NativeAdOrtbRequestRequirements.Requirements.Asset.Image(
                1,
                true,
                3,
            ),
            ToolbarContent.createSponsorAsset(),
            ToolbarContent.createRatingAsset(),
        )
        // associateBy keeps the last asset for a repeated id, so list order decides which entry
        // survives.
        return NativeAdOrtbRequestRequirements.Requirements(
            assets.associateBy { it.id },
            sections,
        )
    }
}
