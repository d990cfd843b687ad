package utils

import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError

/**
 * What the MAX listeners (ads2) pass on about an ad: "net_name", "ad_uid", "type" and "revenue" (read by the ad
 * controllers and UsageReporter.reportAdRevenue); a failure adds "error_code" and "error_message".
 */
object AdBundleHelper {
    @JvmStatic
    fun toBundle(ad: MaxAd): Bundle = Bundle().apply {
        putString("net_name", ad.networkName)
        putString("ad_uid", ad.creativeId)
        putString("type", ad.format)
        putString("ad_unit", ad.adUnitId)
        putDouble("revenue", ad.revenue)
    }

    @JvmStatic
    fun errorBundle(ad: MaxAd?, error: MaxError): Bundle = (ad?.let { toBundle(it) } ?: Bundle()).apply {
        putInt("error_code", error.code)
        putString("error_message", error.message)
    }
}
