package com.moloco.sdk.internal.unity_bridge.internal

import android.os.Handler
import com.google.firebase.messaging.iILLIILii_2
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError

/**
 * A helper class that adapts a [MolocoUnityShowCallback] to the [InterstitialAdShowListener] interface.
 * This is used to notify Unity of the show events.
 */
class UnityShowListenerAdapter(
    val mainHandler: Handler,
    val unityCallback: MolocoUnityShowCallback,
) : InterstitialAdShowListener {

    /**
     * Notify Unity when the ad clicked event is received.
     * @param molocoAd The MolocoAd object.
     */
    override fun onAdClicked(molocoAd: MolocoAd) {
        // Event kind 1: clicked
        mainHandler.post(
            AdShowEventRunnable(
                unityCallback,
                molocoAd,
                1,
            ),
        )
    }

    /**
     * Notify Unity when the ad hidden event is received.
     * @param molocoAd The MolocoAd object.
     */
    override fun onAdHidden(molocoAd: MolocoAd) {
        // Event kind 0: hidden
        mainHandler.post(
            AdShowEventRunnable(
                unityCallback,
                molocoAd,
                0,
            ),
        )
    }

    /**
     * Notify Unity when the ad showed successfully.
     */
    override fun onAdShowSuccess(molocoAd: MolocoAd) {
        // Event kind 2: shown
        mainHandler.post(
            AdShowEventRunnable(
                unityCallback,
                molocoAd,
                2,
            ),
        )
    }

    /**
     * Notify Unity when the ad failed to show.
     * @param molocoAdError The MolocoAdError object.
     */
    override fun onAdShowFailed(molocoAdError: MolocoAdError) {
        // Like the other events, the failure goes through mainHandler instead of calling
        // unityCallback directly, so Unity gets it on that handler's looper thread, queued behind
        // any events already posted. Here the error object is passed in place of an ad. The result
        // of post is ignored, so if the looper is quitting, the event is dropped without notice.
        mainHandler.post(
            iILLIILii_2(
                5,
                unityCallback,
                molocoAdError,
            ),
        )
    }
}
