package com.renleria.messagefcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheProvider
import com.renleria.puzzle.MainActivity
import inbox.MessageStore
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.ContentServerStandIn

/**
 * A push message, delivered to the service as Firebase's SDK does, shows a notification; opening it starts the
 * app, which navigates by the message's action (page "shop": the store). A new token is saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PushMessageTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test fun notificationOpensItsPageAndTheTokenIsSaved() {
        ContentServerStandIn.start()
        // setupService creates the service and runs its onCreate, so handleIntent can be called on
        // it directly.
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").apply {
            putExtra("google.message_id", "m-1")
            // The gcm.n.e flag marks this as a notification message with gcm.n.title and
            // gcm.n.body, and action and detail go along as data keys.
            putExtra("gcm.n.e", "1")
            putExtra("gcm.n.title", "New packs")
            putExtra("gcm.n.body", "Open the store")
            putExtra("action", "page")
            putExtra("detail", "shop")
        })
        // The NEW_TOKEN intent is how the SDK hands a new token to the service.
        service.handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1"))
        assertEquals("token-1", CacheProvider.store().getString("fcm_token", null))
        assertTrue(MessageStore.repository.all().single().contains("detail=shop"))

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        val notification = notifications.single()
        assertEquals("New packs", notification.extras.getString(Notification.EXTRA_TITLE))
        // savedIntent is the Intent the notification's PendingIntent wraps, so launching it opens
        // the app as a tap on the notification would.
        val opened = shadowOf(notification.contentIntent).savedIntent
        ActivityScenario.launch<MainActivity>(opened)
        rule.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            rule.onAllNodesWithText("Store").fetchSemanticsNodes().isNotEmpty()
        }
        // Besides the Store label, a price from the store's content must be displayed.
        rule.onNodeWithText("$0.99").assertIsDisplayed()
    }

    // A "level" message opens the select screen of a picture the app holds (the bundled animals-02); an unknown id
    // leaves the app on home.
    @Test fun levelOpensAKnownPictureElseHome() {
        ContentServerStandIn.start()
        // Each call is a fresh launch of MainActivity with action "level" and the given id as
        // detail.
        fun open(id: String) = ActivityScenario.launch<MainActivity>(
            Intent(context, MainActivity::class.java).putExtra("action", "level").putExtra("detail", id)
        )
        fun await(done: () -> Boolean) = rule.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }
        fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

        // animals_2, with an underscore, is not the held id, so the app must stay on home. One
        // more second of looper time and an idle tree give any navigation its chance before Piece
        // is checked to be absent.
        open("animals_2").use {
            await { shows("Library") }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            rule.waitForIdle()
            assertTrue(!shows("Piece"))
        }
        // animals-02 is held, so its select screen, which shows Piece, must open.
        open("animals-02").use { await { shows("Piece") } }
    }
}
