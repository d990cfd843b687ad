/*
 * Passes a spatialization behavior to AudioAttributes.Builder, whose setter exists only from API
 * level 32.
 */
package audio

import android.media.AudioAttributes

object AudioAttributesApi32 {
    @JvmStatic
    fun setSpatializationBehavior(builder: AudioAttributes.Builder, behavior: Int) {
        builder.setSpatializationBehavior(behavior)
    }
}
