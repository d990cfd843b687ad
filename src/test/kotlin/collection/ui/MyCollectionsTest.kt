/*
 * Stores one unlocked collection before home launches, opens My collections from the My tab, and
 * checks it is listed. Then it unlocks a second collection while that screen is open and waits for
 * both names to show. Each unlock writes a CollectionAttr and runs CollectionChangeJob on the
 * repository's scope.
 */
package collection.ui

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import app.main.HomeDriver
import com.renleria.puzzle.bean.CollectionBean
import com.renleria.puzzle.data.db.entity.CollectionAttr
import detail.mapper.BeanHolder
import jigsaw.store.CollectionChangeJob
import jigsaw.store.JigsawRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.ContentServerStandIn

/** The My tab's My collections lists the unlocked collections and shows a new unlock without a restart. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MyCollectionsTest {
    @get:Rule val rule = createEmptyComposeRule()

    private fun unlock(uuid: String, name: String) = runBlocking {
        val bean = CollectionBean(uuid = uuid, name = name)
        val entity = CollectionAttr(uuid, System.currentTimeMillis(), true, CollectionAttr.gson.toJson(bean))
        // Joining the job inside runBlocking makes unlock return only once the change is finished,
        // so Cats is in place before home launches.
        JigsawRepository.scope.launch(block = CollectionChangeJob(entity, BeanHolder(uuid, bean, true))).join()
    }

    @Test fun listsUnlockedCollectionsAndANewUnlock() {
        unlock("col-cats", "Cats")
        ContentServerStandIn.start()
        val home = HomeDriver(rule).launch()
        home.tab("My") { home.shows("My collections") }
        // The label can match more than one node, and the first match is the one tapped.
        rule.onAllNodes(hasText("My collections")).onFirst().performClick()
        home.await { home.shows("Cats") }

        // This unlock happens with the list already on screen, so it tests the list updating
        // without a restart.
        unlock("col-dogs", "Dogs")
        // Both names must show, so the new unlock is added beside Cats rather than replacing it.
        home.await { home.shows("Dogs") && home.shows("Cats") }
    }
}
