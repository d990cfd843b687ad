package adcore

import android.os.Bundle

/** Receives the rewarded-ad display of the request [id]; [bundle] describes the ad. */
interface RewardedAdCallback {
    fun onDisplayed(id: Int, bundle: Bundle)
}
