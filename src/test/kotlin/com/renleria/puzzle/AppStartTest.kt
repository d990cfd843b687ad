package com.renleria.puzzle

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** J1: MainActivity starts on the splash, loads the init data and shows home with its four tabs. Saves both as PNGs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        val tabs = listOf("Library", "Daily", "Collections", "My")
        rule.waitUntil(20_000) { tabs.all { rule.onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() } }
        screenshot("home")
    }
}
