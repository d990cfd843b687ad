package app.usage

import app.jigsaw.play.FinishDriver
import app.puzzle.stats.PuzzleStats
import com.renleria.analysis.AnalysisGooglePlay
import hint.UserStats
import jigsaw.store.JigsawRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Usage reports from a new player's use: opening a picture counts it (opened, today's plays) and reports the play page and the
 * network; finishing it reports its life completion; when the play screen leaves (the complete screen opens), its
 * play time is added to the picture and reported, and the total play count rises.
 */
@RunWith(RobolectricTestRunner::class)
class PlayUsageTest : FinishDriver() {
    private fun events(name: String) = AnalysisGooglePlay.instance.events.filter { it.name == name }

    @Test fun openingAndFinishingAPictureRecordsItsCountsPlayTimeAndEvents() {
        openPlay("usage-test", "animals_3.png")
        assertEquals(1, PuzzleStats.getPicOpenedCount())
        assertEquals(1, events("picture_loading_enter").single().params!!.getInt("numeric_value"))
        assertEquals("usage-test", events("picture_coloring_page").single().params!!.getString("id"))
        assertEquals(1, events("paint_network_status").size)
        assertEquals(0, UserStats.getTotalPlayCount())

        val started = System.currentTimeMillis()
        finishPuzzle()
        assertEquals(16, events("picture_life_completion_1").single().params!!.getInt("piece_number"))
        waitForCompleteScreen()
        val played = System.currentTimeMillis() - started

        val duration = JigsawRepository.getAttr("usage-test").duration
        assertTrue("play time $duration of $played ms", duration in played / 2..played + 60_000)
        val report = events("jigsaw_duration").single().params!!
        assertEquals(duration, report.getLong("color_duration"))
        assertEquals(duration, report.getLong("total_duration"))
        assertEquals(100, report.getInt("progress_variation"))
        assertEquals(duration, events("picture_completion").single().params!!.getLong("total_duration"))
        assertEquals(1, UserStats.getTotalPlayCount())
    }
}
