/*
 * Ties SoundPlayer's pool to a lifecycle: onStart builds it in a coroutine when sound is enabled,
 * and onDestroy releases it and resets its state, swallowing any error.
 */
package app.media

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import settings.SoundSettings
import coroutine.CoroutineUtils

class SoundLifecycleObserver : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        runCatching {
            if (SoundPlayer.initialized) SoundPlayer.pool?.release()
            SoundPlayer.pool = null
            SoundPlayer.initialized = false
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        if (SoundSettings.soundEnabled() == true) {
            CoroutineUtils.launch { SoundPlayer.initPool() }
        }
    }
}
