package collection.ui

import com.renleria.puzzle.bean.CollectionBean
import com.renleria.puzzle.data.db.entity.CollectionAttr
import detail.mapper.BeanHolder
import jigsaw.store.CollectionChangeJob
import jigsaw.store.JigsawRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paging.state.LoadInitListState
import uistate.ListLoaded

/** J8: My collections lists the unlocked collections and shows a new unlock without a restart. */
@RunWith(RobolectricTestRunner::class)
class MyCollectionsTest {
    private fun unlock(uuid: String, name: String) = runBlocking {
        val bean = CollectionBean(uuid = uuid, name = name)
        val entity = CollectionAttr(uuid, System.currentTimeMillis(), true, CollectionAttr.gson.toJson(bean))
        JigsawRepository.scope.launch(block = CollectionChangeJob(entity, BeanHolder(uuid, bean, true))).join()
    }

    private fun CollectionViewModel.listed(expected: List<String>) = runBlocking {
        withTimeout(5000) { uiState.first { it is ListLoaded && it.list.map { h -> h.bean.name } == expected } }
        Unit
    }

    @Test fun listsUnlockedCollectionsAndANewUnlock() {
        unlock("col-cats", "Cats")
        val viewModel = CollectionViewModel()
        viewModel.handleIntent(LoadInitListState.instance)
        viewModel.listed(listOf("Cats"))

        unlock("col-dogs", "Dogs")
        viewModel.listed(listOf("Dogs", "Cats"))
    }
}
