package com.renleria.puzzle

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.cache.CacheProvider
import app.launch.MainViewModel
import app.main.HomeDriver
import app.load.LoadStatus
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.ContentServerStandIn

/**
 * The start as its users see it: MainActivity launched by the host (Robolectric), with the content server stand-in.
 * The splash, then home with its four tabs (both saved as PNGs in target/screenshots); the splash's Retry.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var activity: MainActivity

    private fun launch() {
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
    }

    private fun status() = ViewModelProvider(activity)[MainViewModel::class.java].uiState.value.status

    // The host lets time pass: the start waits 200 ms before the splash leaves.
    private fun waitFor(status: LoadStatus) = HomeDriver(rule).await { status() == status }

    private fun assertHome() {
        rule.waitForIdle()
        // The bottom bar's cells; each is the last node with its label (the Library's top bar says "Library" too).
        listOf("Library", "Daily", "Collections", "My").forEach { rule.onAllNodesWithText(it).onLast().assertIsDisplayed() }
    }

    private fun screenshot(name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${png.absolutePath}")
    }

    @Test fun startsOnSplashThenHome() {
        ContentServerStandIn.start()
        launch()
        screenshot("splash")
        waitFor(LoadStatus.Finished)
        assertHome()
        screenshot("home")
    }

    @Test fun retryReachesHomeOnceTheServerIsBack() {
        ContentServerStandIn.stop()
        // A cache that can't be read: the bundled asset is then not tried, and the server is down.
        CacheProvider.store().putString("init_data_cache", "not json")
        launch()
        waitFor(LoadStatus.Error)
        ContentServerStandIn.start()
        rule.onNodeWithText("Retry").performClick()
        waitFor(LoadStatus.Finished)
        assertHome()
    }
}
