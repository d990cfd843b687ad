package app.jigsaw.play

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.game.GameUpdateRef
import app.launch.MainViewModel
import app.launch.PlayRoute
import app.launch.ShareRouter
import app.load.LoadStatus
import app.navigation.NavRouteOptions
import com.renleria.puzzle.MainActivity
import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.db.entity.JigsawAttr
import com.renleria.puzzle.data.model.LibraryDetail
import java.io.File
import java.time.Duration
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.ContentServerStandIn

/**
 * Drives the play route as the app opens it, for the play-route tests: MainActivity and home (with the content server
 * stand-in), then the play route with the picture and piece count that the select screen's Play leaves in
 * GameUpdateRef; pieces are found in the tray and dragged onto the board (through puzzle/drag: the tray's
 * ListDragHandler, DragController2's drag layer, the board's DragController).
 *
 * [effectContext] is the compose rule's effect context (FinishDriver runs effects on the main-clock dispatcher).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
abstract class PlayDriver(effectContext: CoroutineContext = EmptyCoroutineContext) {
    @get:Rule val rule = createEmptyComposeRule(effectContext)
    protected lateinit var activity: MainActivity
    protected lateinit var scenario: ActivityScenario<MainActivity>

    protected fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Waits until [done]; by default the rule's waitUntil, idling the main looper before each check. */
    protected open fun await(timeoutMs: Long, done: () -> Boolean) = rule.waitUntil(timeoutMs) {
        idle()
        done()
    }

    /** Lets a drop's animations and delayed steps (puzzle.drag: fly-in, snap, join, at most about a second) run. */
    protected fun settle(frames: Int = 50) {
        repeat(frames) {
            rule.mainClock.advanceTimeBy(32)
            idle()
        }
        rule.waitForIdle()
    }

    /** Starts the content server stand-in and MainActivity, and waits until home has loaded. */
    protected fun start() {
        ContentServerStandIn.start()
        scenario = ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        await(20_000) {
            ViewModelProvider(activity)[MainViewModel::class.java].uiState.value.status == LoadStatus.Finished
        }
    }

    /** A picture from the content server stand-in's files, as the select screen passes it on. */
    protected fun picture(uuid: String, file: String, category: String = "Animals", thumb: Boolean = false): LibraryDetail {
        val url = ContentServerStandIn.baseUrl + "files/$file"
        val bean = JigsawBean(id = 1, uuid = uuid, srcUrl = url).apply { if (thumb) thumbUrl = url }
        return LibraryDetail(uuid, bean, 1, category, JigsawAttr().apply { this.uuid = uuid })
    }

    /** Opens the play route on [detail] cut into [pieces]; waits until the tray shows [trayShows] pieces (or any). */
    protected fun navigateToPlay(detail: LibraryDetail, pieces: Int = 16, trayShows: Int? = null) {
        rule.runOnIdle {
            GameUpdateRef.update(detail, pieces)
            ShareRouter.launcher.navigate(NavRouteOptions(PlayRoute.instance.route, null, true, false, false, false, false))
        }
        await(20_000) {
            val tray = rule.onAllNodesWithTag("tray_piece").fetchSemanticsNodes()
            if (trayShows == null) tray.isNotEmpty() else tray.size == trayShows
        }
    }

    /** start(), then the play route on this picture in 16 pieces. */
    protected open fun openPlay(uuid: String, file: String) {
        start()
        navigateToPlay(picture(uuid, file))
    }

    protected fun back() {
        rule.runOnIdle { activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    protected fun screen(): Bitmap {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return bitmap
    }

    protected fun save(bitmap: Bitmap, name: String) =
        File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }

    protected fun screenshot(name: String) = save(screen(), name)

    /** The piece index of a tray node ("piece N"). */
    protected fun trayIndex(node: SemanticsNode) =
        node.config[SemanticsProperties.ContentDescription].first().removePrefix("piece ").toInt()

    /** The indices of the pieces the tray shows now. */
    protected fun trayPieces(): List<Int> = rule.onAllNodesWithTag("tray_piece").fetchSemanticsNodes().map { trayIndex(it) }

    protected fun isBorder(index: Int) = index / 4 == 0 || index / 4 == 3 || index % 4 == 0 || index % 4 == 3

    /**
     * The first tray piece on the picture's border (4 x 4): only a border piece snaps onto its spot by itself; an
     * inner one needs a placed neighbour (DragController.onDrop).
     */
    protected fun firstBorderTrayPiece(): Int = trayPieces().first { isBorder(it) }

    /**
     * Drags the tray piece with this index to the point [at] gives for the board's bounds; up() is left to the
     * caller's [release] (by default, [settle]).
     */
    protected fun dragTo(index: Int, at: (board: Rect) -> Offset, release: () -> Unit = { settle() }) {
        val board = rule.onNodeWithTag("play_board").fetchSemanticsNode().boundsInRoot
        val piece = rule.onNodeWithContentDescription("piece $index")
        val from = piece.fetchSemanticsNode().boundsInRoot
        val point = at(board)
        val target = Offset(point.x - from.left, point.y - from.top)
        piece.performTouchInput {
            down(center)
            // Up out of the tray first: the tray starts a drag on a vertical pull.
            for (i in 1..10) moveBy(Offset(0f, -8f))
            for (i in 1..10) moveTo(center + (target - center) * (i / 10f))
            up()
        }
        release()
    }

    /** Drags the tray piece with this index to its own spot on a [side] x [side] board, moved by (dx, dy) cells. */
    protected fun dragToSpot(index: Int, side: Int = 4, dx: Float = 0f, dy: Float = 0f, release: () -> Unit = { settle() }) =
        dragTo(index, { board ->
            Offset(
                board.left + (index % side + 0.5f + dx) * board.width / side,
                board.top + (index / side + 0.5f + dy) * board.height / side,
            )
        }, release)
}
