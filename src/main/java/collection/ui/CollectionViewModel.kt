/*
 * Keeps the paged list of collection entries in memory. handleIntent runs an initial load (offset
 * 0, replacing the list) or a load-more (offset equal to the current size, appending) through
 * launchTask. The state flag ensures a new load is refused while one is running. EventBus handlers
 * on background threads insert or remove entries as collections change or are deleted, so every
 * access to the list happens under synchronized(collections). Each change emits a list snapshot as
 * UI state and a ListRefreshed or MoreLoaded event carrying the empty flag and noMoreData.
 */
package collection.ui

import base.BaseViewModel
import base.LoadResult
import base.UiState
import com.facebook.appevents.j
import com.renleria.puzzle.data.event.CollectionChangeEvent
import com.renleria.puzzle.data.event.CollectionDeletedEvent
import detail.mapper.BeanHolder
import paging.state.LoadInitListState
import paging.state.LoadMoreListState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import jigsaw.store.JigsawRepository
import uistate.InitLoading
import uistate.InitialState
import uistate.ListAppended
import uistate.ListLoaded
import uistate.ListRefreshed
import uistate.MoreLoaded
import uistate.MoreLoading

class CollectionViewModel : BaseViewModel() {
    /**
     * Shared by load tasks and bus handlers running on different threads; lock on it before any
     * access.
     */
    val collections = ArrayList<BeanHolder>()

    /**
     * Example: the first load asks for 60 rows at offset 0. If 60 come back, the next load asks
     * for 60 at offset 60.
     */
    val pageSize = 60

    // Set when the last query returned less than a full page
    var noMoreData = false

    init {
        try {
            // Registering here means events are delivered from construction onwards. Any throwable
            // from registration is swallowed.
            EventBus.getDefault().register(this)
        } catch (e: Throwable) {
        }
    }

    override fun unregisterFromBus() {
        try {
            // Mirrors init; a failed unregister is ignored instead of propagating.
            EventBus.getDefault().unregister(this)
        } catch (e: Throwable) {
        }
    }

    override fun initialState(): UiState = InitialState

    fun handleIntent(intent: j) {
        when (intent) {
            is LoadInitListState -> {
                // A second intent arriving while a load runs returns immediately without sending
                // any event.
                if (state == LoadResult.Loading) return
                state = LoadResult.Loading
                sendUiEvent(InitLoading)

                launchTask(block = {
                    val collections = JigsawRepository.queryCollections(
                        pageSize,
                        0
                    )
                    synchronized(this@CollectionViewModel.collections) {
                        this@CollectionViewModel.collections.clear()
                        this@CollectionViewModel.collections.addAll(collections)
                        // Example: 45 rows returned against a page of 60 gives noMoreData = true.
                        noMoreData = this@CollectionViewModel.collections.size < pageSize
                        updateUiState(ListLoaded(collections))

                        sendUiEvent(ListRefreshed(this@CollectionViewModel.collections.isEmpty(), noMoreData))
                        // Success is set only after the list and events are published, so a queued
                        // refresh cannot start against a half-updated list.
                        state = LoadResult.Success
                    }

                })
            }
            is LoadMoreListState -> {
                if (state == LoadResult.Loading) return
                state = LoadResult.Loading
                sendUiEvent(MoreLoading)

                launchTask(
                    block = {
                        val colls = JigsawRepository.queryCollections(
                            pageSize, synchronized(collections) { collections.size }
                        )
                        noMoreData = colls.size < pageSize
                        synchronized(collections) {
                            // toList hands the UI a copy, so later inserts or removals do not
                            // alter an already emitted state.
                            collections.addAll(colls)
                            updateUiState(
                                ListAppended(collections.toList())
                            )
                            sendUiEvent(
                                MoreLoaded(
                                    this@CollectionViewModel.collections.isEmpty(),
                                    noMoreData
                                )
                            )
                        }
                        state = LoadResult.Success
                    }
                )
            }
        }
    }

    /**
     * BACKGROUND delivery runs off the main thread, which is why the body holds the list lock.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onReceiveChangeEvent(event: CollectionChangeEvent) {
        synchronized(collections) {
            // A selected change inserts a new holder at the top, keyed by the bean's uuid. Any
            // other change removes the holders whose uuid matches.
            if (event.data.selected) {
                collections.add(
                    0,
                    BeanHolder(
                        event.data.bean.uuid, event.data.bean,
                        selected = true
                    )
                )
            } else {
                // If nothing matches, the list is unchanged, but the state and event below are
                // still emitted.
                collections.removeIf(FooterBar(1) { it.uuid == event.data.uuid })
            }
            val list1 = collections.toList()
            updateUiState(
                ListLoaded(
                    list1
                )
            )
            val collections2 = this@CollectionViewModel.collections
            sendUiEvent(ListRefreshed(collections2.isEmpty(), noMoreData))
        }
    }


    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onReceiveDeletedEvent(event: CollectionDeletedEvent) {
        synchronized(collections) {
            // Every holder with the deleted uuid is removed; the noMoreData flag is reported
            // unchanged.
            collections.removeIf(FooterBar(0) { it.uuid == event.uuid })
            val collections1 = this@CollectionViewModel.collections
            updateUiState(
                ListLoaded(
                    collections1.toList()
                )
            )
            val collections2 = this@CollectionViewModel.collections
            sendUiEvent(ListRefreshed(collections2.isEmpty(), noMoreData))
        }
    }
}
