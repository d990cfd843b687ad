/*
 * Keeps one shared SoundPool and a cache of sample ids for each SoundEffect. initPool builds the
 * pool lazily, with one stream and media usage. loadSound loads a sample on a cache miss, play
 * checks the sound setting before loading and playing, and unload drops a cached sample. init and
 * release run the play screen's load and unload jobs on the IO dispatcher.
 */
package app.media

import android.media.AudioAttributes
import android.media.SoundPool
import app.jigsaw.play.PlayPlacedSoundsJob
import app.jigsaw.play.ReleaseSoundsJob
import appcontext.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import settings.SoundSettings

object SoundPlayer {
    var pool: SoundPool? = null
    var initialized = false
    val soundIds = mutableMapOf<SoundEffect, Int>()

    fun initPool() {
        // The id cache is cleared only when a new pool is built, because sample ids belong to the
        // pool that loaded them.
        if (pool == null) {
            soundIds.clear()
            pool = SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
                .build()
                .apply { setOnLoadCompleteListener(SoundLoadListener()) }
        }
    }

    @JvmStatic
    fun loadSound(sound: SoundEffect): Int {
        val ids = soundIds[sound]
        // A cached 0 counts as not loaded, so the load is tried again; a failed load stores and
        // returns 0.
        if (ids == null || ids == 0) {
            initPool()
            pool?.let {
                val id = it.load(AppContextHolder.appContext, sound.resId, 1)
                soundIds[sound] = id
                return id
            }
        }
        return ids ?: 0
    }

    @JvmStatic
    fun play(sound: SoundEffect) {
        if (SoundSettings.soundEnabled() != true) return
        runCatching {
            initPool()
            // SoundPool loads samples asynchronously, so a play issued right after the first load
            // may find the sample not ready and play nothing. The arguments give full volume on
            // both channels, priority 1, no loop and normal rate.
            loadSound(sound).takeIf { it != 0 }?.let {
                pool?.play(it, 1f, 1f, 1, 0, 1f)
            }
        }
    }

    @JvmStatic
    fun unload(sound: SoundEffect) {
        // The cache entry is removed even when no pool exists to unload it from.
        soundIds.remove(sound)?.let {
            if (it != 0) pool?.unload(it)
        }
    }

    /** Loads the play screen's sounds (PlayPlacedSoundsJob) off the main thread. */
    suspend fun init() = withContext(Dispatchers.IO, PlayPlacedSoundsJob(2, null) as suspend CoroutineScope.() -> Unit)

    /** Unloads the play screen's sounds (ReleaseSoundsJob). */
    suspend fun release() = withContext(Dispatchers.IO, ReleaseSoundsJob(2, null) as suspend CoroutineScope.() -> Unit)
}
