package app.progress

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import app.main.HomeDriver
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.model.ProgressDetail
import jigsaw.store.JigsawRepository
import jigsaw.store.progressSaveJob
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.ContentServerStandIn

/** The My tab's lists of pictures in progress and finished come from the database and follow a save. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProgressListTest {
    @get:Rule val rule = createEmptyComposeRule()

    private fun save(uuid: String, progress: Int) = runBlocking {
        val attr = JigsawRepository.getAttr(uuid).apply { updateProgress(progress) }
        progressSaveJob(ProgressDetail(uuid, JigsawBean(uuid = uuid, thumbUrl = "$uuid.jpg"), 0, "", attr))
    }

    @Test fun listsInProgressAndFinishedAndFollowsASave() {
        save("pic-a", 30)
        save("pic-done", 100)
        ContentServerStandIn.start()
        val home = HomeDriver(rule).launch()
        // Each card shows its picture's progress.
        home.tab("My") { home.shows("In progress") }
        home.await { home.shows("30%") && !home.shows("100%") }
        // Playing pic-b shows without a reload.
        save("pic-b", 10)
        home.await { home.shows("10%") && home.shows("30%") }

        rule.onAllNodes(hasText("Finished")).onFirst().performClick()
        home.await { home.count("100%") == 1 && !home.shows("30%") }
        // Finishing pic-a moves it here.
        save("pic-a", 100)
        home.await { home.count("100%") == 2 }
    }

    // A long press on a card shows its picture over the page (EventHandler 5, ResultScreen's preview).
    @Test fun longPressShowsThePicture() {
        save("pic-c", 40)
        ContentServerStandIn.start()
        val home = HomeDriver(rule).launch()
        home.tab("My") { home.shows("40%") }
        rule.onNodeWithText("40%").performTouchInput { longClick() }
        home.await { rule.onAllNodes(hasContentDescription("picture preview")).fetchSemanticsNodes().isNotEmpty() }
        Thread.sleep(600) // clicks are throttled to one per 500 ms of wall time
        rule.onNode(hasContentDescription("picture preview")).performClick()
        home.await { rule.onAllNodes(hasContentDescription("picture preview")).fetchSemanticsNodes().isEmpty() }
    }
}
