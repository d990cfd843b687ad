package app.main

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.launch.MainViewModel
import app.load.LoadStatus
import com.renleria.puzzle.MainActivity
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Does the host's part and what a person does on home: launches MainActivity, waits for home, taps a tab of the
 * bottom bar and reads the screen. The main looper (where the server's replies land) runs while it waits.
 */
class HomeDriver(private val rule: ComposeTestRule) {
    lateinit var activity: MainActivity

    fun await(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            rule.waitForIdle()
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "still not there after $timeoutMs ms" }
            // Time passes between two frames, never inside one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    fun count(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().size
    fun shows(text: String) = count(text) > 0

    fun launch(): HomeDriver {
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        await { ViewModelProvider(activity)[MainViewModel::class.java].uiState.value.status == LoadStatus.Finished }
        return this
    }

    /** Taps the bottom bar's cell (the last node with its label), then waits until [screenShows]. */
    fun tab(label: String, screenShows: () -> Boolean = { true }) {
        rule.onAllNodes(hasText(label)).onLast().performClick()
        await(done = screenShows)
    }
}
