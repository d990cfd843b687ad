/*
 * Bundles four template slots (header, body, footer, media), a requirements factory, an ad view, a
 * click action and an asset click callback into TemplateParams. It draws them with
 * TemplateHost.render using the caller's modifier. Each composition rebuilds the params from the
 * constructor values, with no state of its own.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import callbacks.AssetClickCallback
import com.google.android.gms.internal.ads.df_2
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdTemplateSlot
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TemplateHost
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TemplateParams
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TemplateRequirementsFactory

class TemplateContent(
    private val headerTemplate: NativeAdTemplateSlot,
    private val bodyTemplate: NativeAdTemplateSlot,
    private val footerTemplate: NativeAdTemplateSlot,
    private val mediaTemplate: NativeAdTemplateSlot,
    private val requirements: TemplateRequirementsFactory,
    private val adView: df_2,
    private val onClick: () -> Unit,
    private val callback: AssetClickCallback
) : @Composable
(Modifier) -> Unit {

    @Composable
    override fun invoke(modifier: Modifier) {
        // The four slot arguments share one type, so a reordering still compiles; their order must
        // match the TemplateParams constructor.
        val params = TemplateParams(
            headerTemplate,
            bodyTemplate,
            footerTemplate,
            mediaTemplate,
            requirements,
            adView,
            onClick,
            callback
        )
        TemplateHost.render(
            modifier,
            params
        )
    }

}
