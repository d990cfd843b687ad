package app.jigsaw.ui

import ads.InterstitialAdController
import ads.RewardedAdController
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.core.content.ContextCompat
import app.data.JigsawRepositoryRef
// Kind 1 reports the play start through MultiTask.reportPlayStart(PlayStartTask), in no file (kept as a comment):
// import app.errors.MultiTask
import app.game.GameUpdateRef
import app.grid.loadmore.GridLoadMoreController
import app.grid.rowcol.RowColDiffChanged
// The else kind (apply the init data to the home list) and kind 7 (the hint dialog) need classes in no file:
// import app.home.state.ListState
// import app.home.state.LoadStatus
// import app.home.state.LoadingIntent
// import app.jigsaw.hint.HintRequest
// import app.jigsaw.model.PlayStartTask
import piece.RowCol
import puzzle.drag.PieceNode
import app.jigsaw.play.PuzzleGameViewModel
// import app.jigsaw.play.UIHelpers
import app.launch.AdFlow
import app.launch.MainViewModel
import action.RefreshLayoutListAction
import app.result.model.ImageRequest
import model.PuzzleActionState
import ed.BannerScope as IndexHolder
import app.session.AdTimerRegistry
import res.StringRes
import ui.ToastHelper
import ads.DebugLoggerHub
import app.cache.CacheProvider
import com.renleria.puzzle.bean.InitBean
import com.renleria.puzzle.data.model.JigsawDetail
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * No-argument callback whose behaviour is picked by [kind]; [source], [extra] and
 * [state] hold the values that kind works on.
 */
class ActionThunk(
    val source: Any?,
    val extra: Any?,
    val state: Any?,
    val kind: Int,
) : Function0<Any?> {

    /** Visibility check (kind 8). */
    constructor(last: MutableState<Boolean>, value: State<Boolean>, shown: MutableState<Boolean>) :
        this(value, shown, last, 8)

    /** Restart of a puzzle with an optional new layout (kind 1). */
    constructor(rowCol: RowCol?, detail: JigsawDetail, state: MutableState<RowCol>) :
        this(detail, rowCol, state, 1)

    /** Hint dialog (kind 7). */
    // constructor(viewModel: PuzzleGameViewModel, state: MutableState<Boolean>, request: HintRequest) :
        // this(viewModel, request, state, 7)

    /**
     * Kind 8 yields a Boolean, kind 2 a new GridLoadMoreController, and the rest Unit.
     */
    override operator fun invoke(): Any? = when (kind) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val previous = (state as MutableState<RowCol>).value
            val selected = extra as RowCol
            (source as PuzzleViewModel).handleIntent(RowColDiffChanged(selected, previous))
            Unit
        }

        1 -> {
            val detail = source as JigsawDetail
            (extra as RowCol?)?.let { layout ->
                // MultiTask.reportPlayStart(PlayStartTask(detail.uuid, layout.row, layout.col, null))
                val attr = detail.attr
                attr.clearProgress()
                JigsawRepositoryRef.saveAttr(attr)
            }
            // The piece count and layout come from the state, not from extra, so they apply even
            // when extra is null.
            @Suppress("UNCHECKED_CAST")
            val recordedState = state as State<RowCol>
            GameUpdateRef.update(detail, recordedState.value.pieceCount)
            AdFlow.instance.showAdFlow(detail, recordedState.value)
            CacheProvider.store().putInt("last_piece", recordedState.value.pieceCount)
            Unit
        }

        2 -> GridLoadMoreController(
            source as CoroutineScope,
            extra as LazyGridState,
            @Suppress("UNCHECKED_CAST")
            (state as Function1<Int, Unit>),
        )

        3 -> {
            // Same ad check as ActionHandler kind 6. The flag is set to true before the callback
            // runs.
            if (DebugLoggerHub.interstitial != null && RewardedAdController.isRewardLoaded()) {
                (state as MutableState<Boolean>).value = true
                (source as Function1<Any?, Any?>).invoke(extra as PuzzleActionState)
            } else {
                ToastHelper.show(StringRes.ad_not_loaded)
            }
            Unit
        }

        4 -> {
            val context = source as Context
            val label = extra as String
            val text = state as String
            val manager = ContextCompat.getSystemService(context, ClipboardManager::class.java)
            // getSystemService can return null. In that case nothing is copied and a different
            // toast is shown.
            if (manager != null) {
                val clip = ClipData.newPlainText(label, text)
                manager.setPrimaryClip(clip)
                ToastHelper.showText("已复制")
            } else {
                ToastHelper.showText("剪贴板不可用")
            }
            Unit
        }

        5 -> {
            val pos = (state as IndexHolder).index
            // The index must lie within the list's bounds; otherwise get throws
            // IndexOutOfBoundsException.
            val item = (extra as List<Any?>)[pos]
            (source as Function2<Any?, Any?, Any?>).invoke(item, pos)
            Unit
        }

        6 -> {
            (state as MutableState<Boolean>).value = false
            (source as Function1<Any?, Any?>?)
                ?.invoke((extra as State<Any?>).value)
            Unit
        }

        // Kind 7 opens the hint dialog through UIHelpers.showHintDialog and HintRequest, in no file:
        // 7 -> {
            // UIHelpers.showHintDialog(source as PuzzleGameViewModel, state as MutableState<Boolean>, extra as HintRequest, true)
            // Unit
        // }

        // True only when last is false, value is false and shown is true.
        8 -> !(state as MutableState<Boolean>).value &&
            !(source as State<Boolean>).value &&
            (extra as MutableState<Boolean>).value

        9 -> {
            val x = extra as Ref.FloatRef
            // x comes from extra and y from state.
            val from = Offset(x.element, (state as Ref.FloatRef).element)
            val node = source as PieceNode
            node.moveTo(from)
            val vm = node.playState
            vm.viewModel.handleIntent(RefreshLayoutListAction(false, true))
            // The processing mark is cleared only after the move and the shimmer intent.
            node.item.inProcessing = false
            Unit
        }

        10 -> {
            (state as MutableState<Boolean>).value = true
            (source as Function1<Any?, Any?>).invoke((extra as ImageRequest).image)
            Unit
        }

        else -> {
            // Applying the init data to the home list needs ListState / LoadStatus / LoadingIntent and MainViewModel
            // members (stateFlow, setUiState, isLoading) that no file has; nothing builds this kind, and
            // MainViewModel.applyInitBean does its job:
            // val bean = source as InitBean
            // // Null lists become empty. With no categories, nothing is updated.
            // val banners = bean.bannerList ?: emptyList()
            // val categories = bean.categoryList ?: emptyList()
            // if (categories.isNotEmpty()) {
            //     var status = extra as LoadStatus
            //     val vm2 = state as MainViewModel
            //     // Once the current state is Finished, it is never set back to the incoming status.
            //     if ((vm2.stateFlow.value as ListState).status == LoadStatus.Finished) {
            //         status = LoadStatus.Finished
            //     }
            //     vm2.setUiState { copy(status, banners, categories) }
            //     // Setting isLoading before sending the intent keeps repeated calls from loading
            //     // twice. Loading also needs the ad timer at or below zero and more than one
            //     // category.
            //     if (!vm2.isLoading && AdTimerRegistry.get().remaining() <= 0 &&
            //         (vm2.stateFlow.value as ListState).categories.size > 1
            //     ) {
            //         vm2.isLoading = true
            //         vm2.handleIntent(LoadingIntent)
            //     }
            // }
            Unit
        }
    }
}
