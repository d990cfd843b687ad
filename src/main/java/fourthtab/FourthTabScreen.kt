package fourthtab

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.progress.ProgressContent
import collection.ui.CollectionScreen
import com.renleria.puzzle.R
import myinfo.ProgressInfo

/** The My tab: pictures in progress, finished pictures and my collections, one list at a time. */
@Composable
fun FourthTabScreen() {
    val lists = remember { ProgressInfo.Type.values().map { ProgressInfo(it) } }
    val selected = rememberSaveable { mutableIntStateOf(0) }
    Column(modifier = Modifier.fillMaxSize()) {
        TabRow(selectedTabIndex = selected.intValue) {
            lists.forEachIndexed { index, info ->
                val title = when (info.type) {
                    ProgressInfo.Type.Progress -> R.string.my_in_progress
                    ProgressInfo.Type.Finished -> R.string.my_finished
                    ProgressInfo.Type.Collection -> R.string.my_collections
                }
                Tab(selected = selected.intValue == index, onClick = { selected.intValue = index }, text = { Text(stringResource(title)) })
            }
        }
        val info = lists[selected.intValue]
        // Keyed by the list, so each list's state and effects start with it and don't carry over to the next.
        key(info.type) {
            if (info.type == ProgressInfo.Type.Collection) CollectionScreen(info) else ProgressContent(info)
        }
    }
}
