package com.renleria.puzzle

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import app.launch.MainViewModel
import app.load.LoadStatus
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

/** J1: MainActivity starts on the splash, loads the init data and shows home with its four tabs. Saves both as PNGs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private fun screenshot(name: String) {
        val root = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { root.draw(Canvas(bitmap)) }
        val png = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
    }

    @Test fun startsOnSplashThenHome() {
        screenshot("splash")
        val start = ViewModelProvider(rule.activity)[MainViewModel::class.java]
        // The host lets time pass: the start waits 200 ms before the splash leaves.
        rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); start.uiState.value.status == LoadStatus.Finished }
        rule.waitForIdle()
        listOf("Library", "Daily", "Collections", "My").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
        screenshot("home")
    }
}
