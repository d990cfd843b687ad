/*
 * Packs three template slots, a requirements factory, an ad view model, and dismiss and click
 * callbacks into one NativeAdTemplateParams. It then draws that with TemplateLayout.render using
 * the caller's modifier. Nothing is cached: every composition rebuilds the params from the
 * constructor values.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import callbacks.AssetClickCallback
import com.google.android.gms.internal.ads.df_2
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdTemplateSlot
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TemplateLayout
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TemplateRequirementsFactory
import layouts.NativeAdTemplateParams

class NativeTemplateContent(
    private val headerTemplate: NativeAdTemplateSlot,
    private val bodyTemplate: NativeAdTemplateSlot,
    private val footerTemplate: NativeAdTemplateSlot,
    private val requirements: TemplateRequirementsFactory,
    private val adViewModel: df_2,
    private val onDismiss: () -> Unit,
    private val onClick: AssetClickCallback
) : @Composable
(Modifier) -> Unit {

    @Composable
    override fun invoke(modifier: Modifier) {
        // The three slot arguments share one type, so the compiler cannot catch a reordering; the
        // order here must match the NativeAdTemplateParams constructor.
        val params = NativeAdTemplateParams(
            headerTemplate,
            bodyTemplate,
            footerTemplate,
            requirements,
            adViewModel,
            onDismiss,
            onClick
        )
        TemplateLayout.render(
            modifier,
            params
        )
    }

}
