package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

// VideoRequirementsBuilder builds the ORTB native request requirements
// for the video format: a title, a video and the shared assets
// from ToolbarContent, keyed by asset id.
object VideoRequirementsBuilder : () -> NativeAdOrtbRequestRequirements.Requirements {

    @Suppress("MagicNumber")
    override fun invoke(): NativeAdOrtbRequestRequirements.Requirements {
        // The sections are a snapshot taken at call time; a later change to
        // ToolbarContent.sections needs another invoke.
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
            NativeAdOrtbRequestRequirements.Requirements.Asset.Video(
                3,
                true,
            ),
            ToolbarContent.createSponsorAsset(),
            ToolbarContent.createRatingAsset(),
        )
        // If two assets share an id, associateBy keeps the later one and drops the earlier.
        return NativeAdOrtbRequestRequirements.Requirements(
            assets.associateBy { it.id },
            sections,
        )
    }
}
