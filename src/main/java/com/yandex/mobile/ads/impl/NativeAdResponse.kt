/*
 * Bundles the pieces of a native ad response into a value whose equals, hashCode and toString all
 * use the same ten constructor fields, private version included, so equal responses hash alike and
 * can serve as map keys or set elements.
 */
package com.yandex.mobile.ads.impl

import com.monetization.ads.common.AdImpressionData

class NativeAdResponse(
    val nativeAds: List<yy0>,
    val assets: List<ie_2<*>>,
    val renderTrackingUrls: List<String>,
    val impressionData: AdImpressionData?,
    val properties: Map<String, Any>,
    val divKitDesigns: List<xz>,
    val showNotices: List<tq1>,
    private val version: String?,
    val settings: nq1?,
    val adPod: y5_2?
) {

    /**
     * Classic 31-multiplier fold: after two steps result is 31 * nativeAds.hashCode() +
     * assets.hashCode(); nullable fields add 0 when null, and Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = nativeAds.hashCode()
        result = 31 * result + assets.hashCode()
        result = 31 * result + renderTrackingUrls.hashCode()
        result = 31 * result + (impressionData?.hashCode() ?: 0)
        result = 31 * result + properties.hashCode()
        result = 31 * result + divKitDesigns.hashCode()
        result = 31 * result + showNotices.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        result = 31 * result + (settings?.hashCode() ?: 0)
        result = 31 * result + (adPod?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists compare element by element in order and the map by entries, so two responses built
     * from equal contents are equal even when they are different instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NativeAdResponse) return false

        if (nativeAds != other.nativeAds) return false
        if (assets != other.assets) return false
        if (renderTrackingUrls != other.renderTrackingUrls) return false
        if (impressionData != other.impressionData) return false
        if (properties != other.properties) return false
        if (divKitDesigns != other.divKitDesigns) return false
        if (showNotices != other.showNotices) return false
        if (version != other.version) return false
        if (settings != other.settings) return false
        if (adPod != other.adPod) return false

        return true
    }

    /**
     * Prints every field, version included, in constructor order.
     */
    override fun toString(): String {
        return "NativeAdResponse(" +
            "nativeAds=$nativeAds, " +
            "assets=$assets, " +
            "renderTrackingUrls=$renderTrackingUrls, " +
            "impressionData=$impressionData, " +
            "properties=$properties, " +
            "divKitDesigns=$divKitDesigns, " +
            "showNotices=$showNotices, " +
            "version=$version, " +
            "settings=$settings, " +
            "adPod=$adPod" +
            ")"
    }
}
