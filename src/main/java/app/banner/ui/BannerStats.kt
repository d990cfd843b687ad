/*
 * Draws a debug overlay, but only while DebugRecorder.overlayVisible is true. When it shows, it
 * covers its area with a half-transparent black backdrop. It lists the newest debug records: 30 on
 * phones, 50 on tablets. Four banner ad counters from AdState sit in a column pinned to the
 * top-right corner. Each change of DebugRecorder.recordsUpdated runs loadRecords on a list that
 * lives only in this composition, so the shown records follow that signal rather than being pushed
 * in directly.
 */
package app.banner.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import ads.AdState
import app.debug.DebugRecord
import app.debug.DebugRecorder
import display.WindowUtils

import kotlin.math.min

object BannerStats {
    @Composable
    fun Content(modifier: Modifier = Modifier) {
        // When the flag turns false, this whole branch leaves composition and the remembered list
        // is dropped with it. Showing the overlay again starts from an empty list until
        // loadRecords fills it.
        if (DebugRecorder.overlayVisible.collectAsStateWithLifecycle().value) {
            val updated = DebugRecorder.recordsUpdated.collectAsStateWithLifecycle()
            val list = remember { SnapshotStateList<DebugRecord>() }
            // Keyed on the update value, so the effect runs once on entering composition and again
            // on each change. A new change cancels a load still in progress before starting the
            // next.
            LaunchedEffect(updated.value) {
                loadRecords(list)
            }
            // Only the newest records are shown
            val visibleCount = min(list.size, if (WindowUtils.isTablet) 50 else 30)
            // Example: 45 records on a phone gives visibleCount 30 and start 15, so indices 15 to
            // 44 are shown. With 10 records, start is 0 and all of them appear.
            val start = list.size - visibleCount
            Box(Modifier.fillMaxSize().background(Color(0x80000000), RectangleShape)) {
                // Each visible record becomes one Column child of this Layout. Their sizes and
                // positions come from RecordListMeasurePolicy, not from Column or Box rules.
                Layout(
                    content = {
                        val size = list.size
                        for (index in start until size) {
                            Column(Modifier.padding(horizontal = 8.dp)) {
                                Text(
                                    list[index].title,
                                    modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                                    color = Color.LightGray,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Medium
                                )
                                // Records with an empty detail emit only the title and spacer, so
                                // their rows are shorter.
                                if (list[index].detail.isNotEmpty()) {
                                    Text(
                                        list[index].detail,
                                        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                                        color = Color.LightGray,
                                        fontSize = 8.sp
                                    )
                                }
                                // Adds a 2dp gap below each record, inside its padded column.
                                Spacer(Modifier.height(2.dp))
                            }
                        }
                    },
                    measurePolicy = remember { RecordListMeasurePolicy }
                )
                // Declared after the record Layout, so the Box draws this column on top of the
                // list where they overlap. It sits 120dp down from the top and is 220dp wide.
                Column(
                    Modifier
                        .padding(top = 120.dp)
                        .align(Alignment.TopEnd)
                        .width(220.dp)
                ) {
                    // Each counter label is the fixed text with the AdState value appended as read
                    // during this composition.
                    Text(
                        "Banner请求次数：" + AdState.requestCount(),
                        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        "Banner成功次数：" + AdState.impressionCount(),
                        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        "Banner加载失败次数：" + AdState.loadFailureCount(),
                        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        "Banner展示失败次数：" + AdState.showFailureCount(),
                        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}
