/*
 * Logs two analytics events for a puzzle detail: one with its id, source key, location, category
 * names, today's click count and piece count, then one holding only the internet access status.
 */
package app.jigsaw.play

import app.analytics.Analytics
import android.os.Bundle
import app.puzzle.stats.PuzzleStats
import com.renleria.puzzle.data.model.JigsawDetail
import app.screen.ScreenTracker

suspend fun reportDetailEvent(detail: JigsawDetail) {

    val bundle = Bundle()
    bundle.putString("id", detail.uuid)
    bundle.putString("cause_analysis", detail.source.key)
    bundle.putInt("location_tracking", detail.location)
    bundle.putString("all_categories_sort", detail.bean.categoryNames)
    bundle.putString("categories_sort", detail.category)
    bundle.putInt("img_number", PuzzleStats.getTodayClickCount())
    bundle.putInt("piece_number", detail.attr.piece)
    Analytics.logEvent(bundle, "picture_coloring_page")

    // Each event gets its own Bundle.
    val network = ScreenTracker.internetAccessStatus()
    val bundle2 = Bundle()
    bundle2.putInt("internet_access", network)
    Analytics.logEvent(bundle2, "paint_network_status")
}
