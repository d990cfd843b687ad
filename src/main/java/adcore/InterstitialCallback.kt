package adcore

import android.os.Bundle

/** Receives the interstitial display and close of the request [id]; [bundle] describes the ad. */
interface InterstitialCallback {
    fun onDisplayed(id: Int, bundle: Bundle)

    fun onClosed(id: Int, bundle: Bundle)
}
