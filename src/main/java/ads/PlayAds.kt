package ads

import app.jigsaw.play.PlayShineJob
import app.jigsaw.play.ReleaseShineJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The play screen's shine sound (SoundEffect.Shine), off the main thread as SoundPlayer's init and release are:
 * [show] loads it (PlayShineJob), [hideShine] plays it (ReleaseShineJob); ReleaseSoundsJob unloads it with the other
 * play sounds. The play screen's ads go through the interstitial controller (EnterPaintJob, onQuitPaint) instead.
 */
object PlayAds {
    suspend fun show() = withContext(Dispatchers.IO) { (PlayShineJob(1, null) as suspend () -> Unit)() }

    suspend fun hideShine() = withContext(Dispatchers.IO) { (ReleaseShineJob(1, null) as suspend () -> Unit)() }
}
