package app.media

import android.media.SoundPool

/** Marks the pool as initialized once a sound has loaded, so SoundLifecycleObserver releases it. */
class SoundLoadListener : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool?, sampleId: Int, status: Int) {
        if (status == 0) SoundPlayer.initialized = true
    }
}
