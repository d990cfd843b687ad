package app.puzzle.board

import ads.DebugLoggerHub
import ads.RewardedAdController
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.game.GameUpdateRef
import app.jigsaw.play.FinishDriver
import appcontext.AppContextHolder
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.AdNetworkStandIn

/**
 * On the complete screen, Save writes the finished picture to the gallery (a MediaStore image row) and Share
 * sends it in an image ACTION_SEND chooser; both with the watermark, until a rewarded ad removed it.
 */
@RunWith(RobolectricTestRunner::class)
class SaveShareTest : FinishDriver() {
    /** Taps [text] as a person does: not within the 500 ms (System.currentTimeMillis) of the button's last tap. */
    private fun tap(text: String) {
        Thread.sleep(500)
        rule.onNodeWithText(text).performClick()
        rule.waitForIdle()
    }

    /** The watermark question (ResultMenu): [text] is one of its buttons. */
    private fun answer(text: String) {
        rule.onNode(hasText(text) and hasAnyAncestor(isDialog())).performClick()
        rule.waitForIdle()
    }

    private fun nextSend(): Intent {
        var started: Intent? = null
        await(10_000) { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        val chooser = started!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.also {
            assertEquals(Intent.ACTION_SEND, it.action)
            assertEquals("image/*", it.type)
        }
    }

    /** The picture the last share sent (ImageSaver's temp copy, cache/imageTemp/, cleared before each share). */
    private fun sharedPicture(send: Intent): Bitmap {
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        val file = File(AppContextHolder.appContext.cacheDir, "imageTemp").listFiles()!!.single()
        assertEquals(file.name, uri.lastPathSegment)
        return file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    }

    /** The share of pixels that differ clearly between [a] and [b] in the rectangle (fractions of width and height). */
    private fun differing(a: Bitmap, b: Bitmap, left: Float, top: Float, right: Float, bottom: Float): Float {
        var n = 0
        var all = 0
        for (y in (a.height * top).toInt() until (a.height * bottom).toInt()) for (x in (a.width * left).toInt() until (a.width * right).toInt()) {
            all++
            val p = a.getPixel(x, y)
            val q = b.getPixel(x, y)
            if (Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q)) + Math.abs(Color.blue(p) - Color.blue(q)) > 60) n++
        }
        return n.toFloat() / all
    }

    @Test fun saveAndShareThePictureWithTheWatermarkUntilRemoved() {
        openPlay("save-share-test", "animals_4.png")
        finishPuzzle()
        waitForCompleteScreen()
        val resolver = shadowOf(AppContextHolder.appContext.contentResolver)

        // Save: the picture still has its watermark, so ResultMenu asks first; kept, it goes to the gallery.
        tap("Save")
        answer("Save")
        await(10_000) { resolver.insertStatements.isNotEmpty() }
        val row = resolver.insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.uri)
        assertTrue(row.contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE).startsWith("image/"))

        // Share with the watermark.
        tap("Share")
        answer("Share")
        val marked = sharedPicture(nextSend())

        // Share again, removing the watermark by a rewarded ad (the ad stand-in): then it goes without one.
        val ad = RewardedAdController()
        AdNetworkStandIn.addRewardAdListener(ad)
        DebugLoggerHub.rewarded = ad
        ad.load()
        idle(AdNetworkStandIn.LOAD_MS)
        tap("Share")
        answer("Remove watermark")
        idle(AdNetworkStandIn.SHOW_MS + 100)
        await(10_000) { !GameUpdateRef.detail!!.attr.watermark }
        tap("Share")
        val plain = sharedPicture(nextSend())

        // The watermark is drawn in the bottom-end corner (ImageSaver: a sixth of the shorter side, 4 % margins).
        assertTrue(differing(marked, plain, 0.80f, 0.80f, 0.96f, 0.96f) > 0.5f)
        assertEquals(0f, differing(marked, plain, 0.04f, 0.04f, 0.5f, 0.5f))
    }
}
