/*
 * Passes a capture policy to AudioAttributes.Builder, whose setter exists only from API level 29.
 */
package audio

import android.media.AudioAttributes

object AudioAttributesApi29 {
    @JvmStatic
    fun setAllowedCapturePolicy(builder: AudioAttributes.Builder, policy: Int) {
        builder.setAllowedCapturePolicy(policy)
    }
}
