package app.progress

import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.model.ProgressDetail
import com.renleria.puzzle.home.my.progress.uistate.ProgressUiState
import jigsaw.store.JigsawRepository
import jigsaw.store.progressSaveJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import myinfo.ProgressInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J8: the My tab's progress lists come from the database and follow a saved picture. */
@RunWith(RobolectricTestRunner::class)
class ProgressListTest {
    private fun save(uuid: String, progress: Int) = runBlocking {
        val attr = JigsawRepository.getAttr(uuid).apply { updateProgress(progress) }
        progressSaveJob(ProgressDetail(uuid, JigsawBean(uuid = uuid, thumbUrl = "$uuid.jpg"), 0, "", attr))
    }

    private fun ProgressListViewModel.listed(expected: List<String>) = runBlocking {
        withTimeout(5000) { state.first { it !is ProgressUiState.Empty && uuids(it) == expected } }
        Unit
    }

    private fun uuids(state: ProgressUiState) = when (state) {
        is ProgressUiState.LoadInit -> state.items.map { it.uuid }
        is ProgressUiState.LoadMore -> state.items.map { it.uuid }
        ProgressUiState.Empty -> emptyList()
    }

    @Test fun listsInProgressAndFinishedAndFollowsASave() {
        save("pic-a", 30)
        save("pic-done", 100)
        val inProgress = ProgressListViewModel(ProgressInfo(ProgressInfo.Type.Progress)).apply { load() }
        val finished = ProgressListViewModel(ProgressInfo(ProgressInfo.Type.Finished)).apply { load() }
        inProgress.listed(listOf("pic-a"))
        finished.listed(listOf("pic-done"))

        // Playing pic-b, then finishing pic-a, shows without a reload.
        save("pic-b", 10)
        inProgress.listed(listOf("pic-b", "pic-a"))
        save("pic-a", 100)
        inProgress.listed(listOf("pic-b"))
        finished.listed(listOf("pic-a", "pic-done"))
        assertEquals(100, (JigsawRepository.getAttr("pic-a")).progress)
    }
}
