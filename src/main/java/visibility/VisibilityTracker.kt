/*
 * Tracks how much of each rendered view is on screen and fires visibility actions after their
 * delays, or, when built with the second constructor, keeps an ordered playlist of
 * MediaSourceHolder items with their window offsets, sources and periods. In the view role,
 * performVisibilityActions waits for pending layout, binds actions through ViewBinder and calls
 * scheduleVisibilityActions, which measures the visible percentage, groups actions by delay and
 * posts one delayed runnable per group. Pending log ids live in a queue of maps, and
 * shouldReportAction both filters actions and removes pending entries that no longer qualify. In
 * the playlist role, inserts and removals shift firstWindowIndexInChild, while sources are
 * prepared, disabled or released according to isPending and active periods. Each method casts the
 * shared fields to the types assigned by one constructor, so it may be called only on an instance
 * built by that constructor.
 */
package visibility

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import androidx.core.os.HandlerCompat

import com.yandex.div.core.view2.Div2View

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.IdentityHashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentLinkedQueue

import analytics.AnalyticsCollector
import analytics.PlayerId
import ui.view.ViewBinder
import calculator.ViewVisibilityCalculator
import callbacks.EmptyTokenCallback
import dispatch.VisibilityActionDispatcher
import div.DivVisibilityAction
import div.DivVisibilityActionBase
import div.MetadataSink
import div.VisibilityAction
import drm.ListenerEntry
import events.ForwardingEventListener
import expressionfactory.ExpressionFactory
import expressions.ExpressionResolver
import handlers.HandlerFactory
import handlers.HandlerWrapper
import pending.PendingLogIds
import source.HandlerAndListener
import source.MaskingMediaPeriod
import source.MediaPeriod
import source.ShuffleOrder
import tasks.TrackerRunnable
import tracking.BindingContext
import tracking.CompositeLogId
import tracking.DelayedActionsRunnable
import tracking.LayoutChangeListener
import tracking.TrackerToggleCallback
import tracking.TraverseCallback
import upstream.TransferListener
import viewmap.SyncViewMap
import viewutils.ViewUtils

// An instance serves either as a view visibility action tracker or as a list of media
// source holders, depending on the constructor used; both roles share the same fields.
class VisibilityTracker {

    /**
     * In the view role it is set before the update runnable is posted, so only one post happens.
     * In the playlist role it decides whether inserted items are prepared and removed items
     * disposed.
     */
    var isPending = false
    /**
     * This holds a ViewVisibilityCalculator whose tempRect is reused for measuring, or the
     * PlayerId passed to prepareSource.
     */
    val visibilityCalculator: Any
    /**
     * This is the action dispatcher, or the ordered ArrayList of MediaSourceHolder items that
     * defines the playlist.
     */
    val items: Any
    /**
     * This is a main-looper Handler, or an IdentityHashMap from active MediaPeriod to its holder.
     */
    val handler: Any
    /**
     * This is a PendingLogIds whose queue holds one map per posted delay group, or a HashMap from
     * holder uid to holder.
     */
    val pendingLogIds: Any
    /**
     * This is the ViewBinder, or a HashMap from holder to its MediaSourceAndListener, filled by
     * subscribeItem and emptied by disposeItem.
     */
    val visibilityActions: Any
    /**
     * This maps views with a visible area above zero to their div, or holds the PlaylistListener.
     */
    val viewDivs: Any
    /**
     * This holds views waiting for a layout pass, or the set of holders considered by
     * removeEmptyPending.
     */
    val pendingItems: Any
    /**
     * This is a weak view map, or the AnalyticsCollector.
     */
    val viewStates: Any
    /**
     * This is a SyncViewMap of views with at least one action past its threshold, or the
     * HandlerWrapper.
     */
    val visibleDivs: Any
    /**
     * This maps each view to the actions whose percentage was exceeded, and shouldReportAction
     * reads it later. In the playlist role it holds the ShuffleOrder given to the timeline.
     */
    var viewVisibleItems: Any? = null
    /**
     * This is the runnable posted once per pending cycle in the view role.
     */
    var updateRunnable: Any? = null

    constructor(
        viewVisibilityCalculator: ViewVisibilityCalculator,
        visibilityActionDispatcher: VisibilityActionDispatcher
    ) {
        this.visibilityCalculator = viewVisibilityCalculator
        this.items = visibilityActionDispatcher
        val mainLooper = Looper.getMainLooper()
        // Using the main looper means every posted action runnable runs on the UI thread.
        handler = Handler(mainLooper)
        pendingLogIds = PendingLogIds(29)
        // ViewBinder's enable and disable hooks call back into this tracker. Its per-view maps are
        // weak, so detached views can be collected.
        val onEnable = TrackerToggleCallback(this, 0)
        val onDisable = TrackerToggleCallback(this, 1)
        val binder = ViewBinder()
        binder.onEnable = onEnable
        binder.onDisable = onDisable
        binder.actionsByView = WeakHashMap()
        binder.viewsByLogId = HashMap()
        binder.divsByView = WeakHashMap()
        visibilityActions = binder
        viewDivs = WeakHashMap<View, MetadataSink>()
        pendingItems = WeakHashMap<View, MetadataSink>()
        viewStates = WeakHashMap<View, Any>()
        visibleDivs = SyncViewMap()
        viewVisibleItems = WeakHashMap<View?, MutableSet<VisibilityAction>>()
        updateRunnable = TrackerRunnable(this, 23)
    }

    constructor(
        playlistListener: PlaylistListener,
        analyticsCollector: AnalyticsCollector,
        eventHandler: HandlerWrapper,
        playerId: PlayerId
    ) {
        // The playlist role stores its collaborators in the same fields; see the field comments
        // for which field holds what.
        this.visibilityCalculator = playerId
        this.viewDivs = playlistListener
        viewVisibleItems = ShuffleOrder()
        handler = IdentityHashMap<MediaPeriod, MediaSourceHolder>()
        pendingLogIds = HashMap<Any?, MediaSourceHolder>()
        items = ArrayList<MediaSourceHolder>()
        this.viewStates = analyticsCollector
        this.visibleDivs = eventHandler
        visibilityActions = HashMap<MediaSourceHolder, MediaSourceAndListener>()
        pendingItems = HashSet<MediaSourceHolder>()
    }

    companion object {

        /**
         * Visits the tree depth-first in pre-order. When function returns false, that view's
         * children are skipped. Each child's div is looked up in divView.D and may be null.
         */
        @JvmStatic
        fun traverseViews(
            context: BindingContext,
            view: View,
            div: MetadataSink?,
            function: (View, MetadataSink?) -> Boolean
        ) {
            if (function(view, div) && view is ViewGroup) {
                val iterator = androidx.compose.ui.input.key.a_2.s(view)
                while (iterator.hasNext()) {
                    val child = iterator.next() as View
                    val divView = context.divView
                    traverseViews(context, child, divView.D[child] as MetadataSink?, function)
                }
            }
        }

        @JvmStatic
        fun applyVisibility(
            tracker: VisibilityTracker,
            divView: Div2View,
            resolver: ExpressionResolver,
            view: View?,
            div: MetadataSink
        ) {
            tracker.performVisibilityActions(
                view,
                divView,
                com.moloco.sdk.internal.publisher.s_2.b0(div.value()),
                resolver,
                div
            )
        }
    }

    /**
     * Returns the timeline from buildState, which recomputes every offset after the insertion.
     */
    fun insertItems(
        index: Int,
        items: ArrayList<MediaSourceHolder>,
        viewVisibleItems: ShuffleOrder
    ): Timeline {
        if (!items.isEmpty()) {
            this.viewVisibleItems = viewVisibleItems
            for (i in index until items.size + index) {
                val item = items[i - index]
                val holders = this.items as ArrayList<MediaSourceHolder>
                // holders[i - 1] may be an item added in the previous iteration, so inserted items
                // chain their offsets. For example, with A(offset 0, 3 windows) and B(offset 3, 2
                // windows), inserting X(4 windows) at 1 gives X offset 3, and B shifts to 7.
                if (i > 0) {
                    val prevItem = holders[i - 1]
                    val prevTimeline = prevItem.mediaSource.maskingTimeline
                    val prevIndex = prevItem.firstWindowIndexInChild
                    item.firstWindowIndexInChild = prevTimeline.timeline.getWindowCount() + prevIndex
                    item.isRemoved = false
                    item.activeMediaPeriodIds.clear()
                } else {
                    item.firstWindowIndexInChild = 0
                    item.isRemoved = false
                    item.activeMediaPeriodIds.clear()
                }
                val itemSize = item.mediaSource.maskingTimeline.timeline.getWindowCount()
                // Every holder that will follow the new item moves forward by its window count.
                for (j in i until holders.size) {
                    holders[j].firstWindowIndexInChild += itemSize
                }
                holders.add(i, item)
                (pendingLogIds as HashMap<Any?, MediaSourceHolder>)[item.uid] = item
                // Sources are prepared only once the playlist is pending. Otherwise the item is
                // just recorded.
                if (isPending) {
                    subscribeItem(item)
                    // With no active periods, the holder goes into pendingItems. Otherwise its
                    // freshly prepared source is disabled at once.
                    if ((handler as IdentityHashMap<*, *>).isEmpty()) {
                        (pendingItems as HashSet<MediaSourceHolder>).add(item)
                    } else {
                        (visibilityActions as HashMap<MediaSourceHolder, MediaSourceAndListener>)[item]?.let {
                            val caller = it.caller
                            it.mediaSource.disable(caller)
                        }
                    }
                }
            }
        }

        return buildState()
    }

    /**
     * Drops one pending log id and, for DivVisibilityActionBase actions, the view's visible-action
     * record.
     */
    fun removeVisibilityAction(
        logId: CompositeLogId,
        view: View?,
        action: VisibilityAction
    ) {
        val emptyTokenCallback = EmptyTokenCallback(this, 29)
        val logIdsQueue = (pendingLogIds as PendingLogIds).items as
            ConcurrentLinkedQueue<MutableMap<CompositeLogId, VisibilityAction>>
        // the first pending map that actually contained the log id
        val items = logIdsQueue.firstOrNull { it.remove(logId) != null }

        // A map emptied by this removal is handed to EmptyTokenCallback and taken off the queue,
        // so emptied maps do not stay queued.
        if (items != null && items.isEmpty()) {
            emptyTokenCallback.invoke(items)
            logIdsQueue.remove(items)
        }

        // When a view's last visible action goes, the view leaves both viewVisibleItems and
        // visibleDivs, keeping the two maps in step.
        val viewVisibleItems = this.viewVisibleItems as WeakHashMap<View?, MutableSet<VisibilityAction>>
        val actions = viewVisibleItems[view]
        if (
            action is DivVisibilityActionBase &&
            view != null &&
            actions != null
        ) {
            actions.remove(action)
            if (actions.isEmpty()) {
                viewVisibleItems.remove(view)
                (visibleDivs as SyncViewMap).remove(view)
            }
        }
    }

    /**
     * Offsets are rebuilt as a running sum; window counts 3, 2 and 4 give offsets 0, 3 and 5. An
     * empty list returns Timeline.EMPTY.
     */
    fun buildState(): Timeline {
        val items = this.items as ArrayList<MediaSourceHolder>
        if (items.isEmpty()) return Timeline.EMPTY

        val iterator = items
            .iterator()
        var itemIndex = 0
        while (iterator.hasNext()) {
            val item = iterator.next()
            item.firstWindowIndexInChild = itemIndex
            itemIndex += item.mediaSource.maskingTimeline.timeline.getWindowCount()
        }

        return PlaylistTimeline(items, viewVisibleItems as ShuffleOrder)
    }

    /**
     * Only holders without active media periods are disabled and dropped, and holders that still
     * have periods stay in the set.
     */
    fun removeEmptyPending() {
        val keys = pendingItems as HashSet<MediaSourceHolder>
        val iterator = keys.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            if (key.activeMediaPeriodIds.isEmpty()) {
                (visibilityActions as HashMap<MediaSourceHolder, MediaSourceAndListener>)[key]?.let {
                    val caller = it.caller
                    it.mediaSource.disable(caller)
                }
                iterator.remove()
            }
        }
    }

    /**
     * The copy is made while holding the map's lock, so the caller can iterate a snapshot while
     * other threads change visibleDivs.
     */
    fun getVisibleDivsCopy(): LinkedHashMap<View, MetadataSink> {
        val visibleDivs = this.visibleDivs as SyncViewMap
        return synchronized(visibleDivs.lock) {
            visibleDivs.entries.associateTo(LinkedHashMap()) { it.key to it.value }
        }
    }

    /**
     * The holder's entry is stored before preparation. The same ForwardingEventListener goes to
     * both the media and DRM dispatchers, which is why disposeItem removes it from both.
     */
    fun subscribeItem(item: MediaSourceHolder) {
        val a = item.mediaSource
        val eventTarget = ChildSourceCaller(this)
        val itemOMListener = ForwardingEventListener(this, item, false, 29)
        (visibilityActions as HashMap<MediaSourceHolder, MediaSourceAndListener>)[item] = MediaSourceAndListener(
            a,
            eventTarget,
            itemOMListener
        )
        val eventHandler = HandlerFactory.createHandler(null)
        val eventDispatcher = a.eventDispatcher
        val handlerAndListener = HandlerAndListener()
        handlerAndListener.handler = eventHandler
        handlerAndListener.listener = itemOMListener
        eventDispatcher.listeners.add(handlerAndListener)
        HandlerFactory.createHandler(null)
        val drmEventDispatcher = a.drmEventDispatcher
        val listenerEntry = ListenerEntry()
        listenerEntry.listener = itemOMListener
        drmEventDispatcher.listeners.add(listenerEntry)
        // Preparation comes last, after both listeners are attached.
        a.prepareSource(eventTarget, updateRunnable as TransferListener, visibilityCalculator as PlayerId)
    }

    /**
     * This does nothing until the holder is marked removed and has no active periods. The !!
     * requires that subscribeItem ran for this holder.
     */
    fun disposeItem(item: MediaSourceHolder) {
        if (item.isRemoved && item.activeMediaPeriodIds.isEmpty()) {
            val b1 = (visibilityActions as HashMap<MediaSourceHolder, MediaSourceAndListener>).remove(item)!!
            val caller = b1.caller
            val source = b1.mediaSource
            source.releaseSource(caller)
            val listener = b1.eventListener
            source.removeEventListener(listener)
            source.removeDrmEventListener(listener)
            (pendingItems as HashSet<MediaSourceHolder>).remove(item)
        }
    }

    /**
     * u must be a registered MaskingMediaPeriod; otherwise the !! or the cast throws.
     */
    fun removeItem(u: MediaPeriod) {
        val periods = handler as IdentityHashMap<MediaPeriod, MediaSourceHolder>
        val holder = periods.remove(u)!!
        holder.mediaSource.releasePeriod(u)
        holder.activeMediaPeriodIds.remove((u as MaskingMediaPeriod).id)

        // Remaining periods trigger pruning of idle pending holders, and the holder itself is then
        // disposed if it was removed and is now idle.
        if (!periods.isEmpty()) {
            removeEmptyPending()
        }
        disposeItem(holder)
    }

    fun removeRange(index: Int, end: Int) {
        // Walking from end - 1 down to index keeps the indices of items still to be removed
        // unchanged. Removing [1, 3) removes index 2, then index 1.
        for (i in end - 1 downTo index) {
            val items = this.items as ArrayList<MediaSourceHolder>
            items.removeAt(i).also {
                (pendingLogIds as HashMap<Any?, MediaSourceHolder>).remove(it.uid)
                val size = -it.mediaSource.maskingTimeline.timeline.getWindowCount()
                for (s in i until items.size) {
                    items[s].firstWindowIndexInChild += size
                }
                // Removed holders are disposed only when pending, and disposeItem still waits
                // until their periods are gone.
                it.isRemoved = true
                if (isPending) {
                    disposeItem(it)
                }
            }
        }
    }

    /**
     * Records visibility state for the view and posts, per delay, the actions that
     * shouldReportAction accepts.
     */
    fun scheduleVisibilityActions(
        view: View,
        divView: Div2View,
        list: List<VisibilityAction>,
        resolver: ExpressionResolver,
        div: MetadataSink
    ) {
        com.moloco.sdk.internal.publisher.s_2.x()
        val calculator = visibilityCalculator as ViewVisibilityCalculator
        // The percentage is the visible rect area over the full view area. For a 200×100 view
        // showing 200×50, that is 10000 × 100 / 20000 = 50. A hidden view, or one with no global
        // visible rect, counts as 0.
        val percentage: Int = if (view.isShown) {
            val rect: Rect = calculator.tempRect
            if (view.getGlobalVisibleRect(rect)) {
                rect.width() * rect.height() * 100 / (view.width * view.height)
            } else {
                0
            }
        } else {
            0
        }
        val viewDivs = this.viewDivs as WeakHashMap<View, MetadataSink>
        // Only views with some visible area stay in viewDivs.
        if (percentage > 0) {
            viewDivs[view] = div
        } else {
            viewDivs.remove(view)
        }
        val handler = this.handler as Handler
        // The update runnable is posted only when nothing is pending yet, so repeated calls in one
        // cycle post it once.
        if (!this.isPending) {
            this.isPending = true
            handler.post(updateRunnable as TrackerRunnable)
        }
        // Each group key is an evaluated delay, and it is later used as the postDelayed delay.
        // Delays of 0, 0 and 500 give two groups. Actions of neither listed type get delay 0.
        val map: Map<Long, List<VisibilityAction>> = list.groupBy { vd ->
            val delay = when (vd) {
                is DivVisibilityAction -> vd.delay
                is DivVisibilityActionBase -> vd.delay
                else -> ExpressionFactory.constant(0L)
            }
            (delay.evaluate(resolver) as Number).toLong()
        }

        fun List<VisibilityAction>.filterVisibilityActions(): List<DivVisibilityActionBase> {
            return this.filterIsInstance<DivVisibilityActionBase>()
        }

        for (entry in map.entries) {
            val visibilityPercentage = entry.key
            val actions = entry.value
            val actionBases = actions.filterVisibilityActions()
            var viewHasVisibleActions = false
            for (action in actionBases) {
                // The check here is strict: with a threshold of 50 and 50% visible, the action is
                // not recorded as visible. shouldReportAction later uses <= for such actions.
                val isVisible = percentage > (action.percentage.evaluate(resolver) as Number).toLong()
                viewHasVisibleActions = viewHasVisibleActions || isVisible
                if (isVisible) {
                    (viewVisibleItems as WeakHashMap<View?, MutableSet<VisibilityAction>>)
                        .getOrPut(view) { LinkedHashSet() }
                        .add(action)
                }
            }
            // The view enters visibleDivs if any action in this delay group passed its threshold.
            if (viewHasVisibleActions) {
                (visibleDivs as SyncViewMap).put(view, div)
            }
            // Filtering also has a side effect: shouldReportAction removes pending log ids for
            // actions that no longer qualify.
            val callbacks =
                actions.filterTo(ArrayList(actions.size)) { vd: VisibilityAction ->
                    shouldReportAction(divView, resolver, view, vd, percentage)
                }
            if (callbacks.isEmpty()) continue

            val map1 = HashMap<CompositeLogId, VisibilityAction>(
                callbacks.size,
                1.0f
            )

            // Actions are keyed by their composite log id, so two actions with the same id in one
            // group leave only the later one.
            callbacks.forEach { action: VisibilityAction ->
                val compositeLogId = com.facebook.appevents.j.i(
                    divView,
                    action.logIdExpression().evaluate(resolver) as String
                )
                map1[compositeLogId] = action
            }

            // The synchronized map is shared by the queue, the delayed runnable and
            // removeVisibilityAction.
            val actionsIds = Collections.synchronizedMap(map1)
            ((pendingLogIds as PendingLogIds).items as
                ConcurrentLinkedQueue<MutableMap<CompositeLogId, VisibilityAction>>).add(actionsIds)

            val logId = divView.logId
            // The same map object is the callback token and the queued entry, and it is the object
            // given to EmptyTokenCallback when it empties.
            HandlerCompat.postDelayed(
                handler,
                DelayedActionsRunnable(this, view, divView, logId, resolver, actionsIds, callbacks),
                actionsIds,
                visibilityPercentage
            )
        }
    }

    /**
     * Binds and schedules actions for a laid-out view, defers until layout completes, or, with a
     * null view, releases the actions.
     */
    fun performVisibilityActions(
        view: View?,
        scope: Div2View,
        actions: List<VisibilityAction>,
        resolver: ExpressionResolver,
        div: MetadataSink
    ) {
        val binder = visibilityActions
        if (actions.isEmpty()) return

        val resumedState = scope.divData

        if (view != null) {
            val pendingViews = pendingItems as WeakHashMap<View, MetadataSink>
            // A view already waiting on a layout listener is skipped, so a second listener is not
            // added.
            if (pendingViews.containsKey(view)) return

            // Only actions whose isEnabled evaluates true are scheduled, although all of them are
            // bound.
            if (ViewUtils.findPendingLayoutParent(view) == null && !view.isLayoutRequested) {
                if (scope.divData === resumedState) {
                    (binder as ViewBinder).bindActions(view, scope, actions, resolver, div)
                    val toSchedule = actions.filter { it.isEnabled().evaluate(resolver) as Boolean }
                    scheduleVisibilityActions(view, scope, toSchedule, resolver, div)
                }
                pendingViews.remove(view)
            } else {
                // retry once the pending layout has finished
                val parent = ViewUtils.findPendingLayoutParent(view)
                // The listener captures the current divData, so the deferred retry can compare
                // against it. The view stays in pendingItems until that retry.
                parent?.addOnLayoutChangeListener(
                    LayoutChangeListener(scope, resumedState, this, view, resolver, div, actions)
                )
                pendingViews[view] = div
            }
            return
        }

        // if here is no view here we just need to release div state
        val visibilityListener = binder as ViewBinder
        // Every action is unbound first. The shouldReportAction pass below then only drops pending
        // log ids, because a null view never returns true.
        for (action in actions) {
            visibilityListener.unbindAction(action)
        }

        for (action in actions) {
            shouldReportAction(scope, resolver, null, action, 0)
        }
    }

    /**
     * Returns true only when the view is non-null, the action meets its condition and its log id
     * is not already pending.
     */
    fun shouldReportAction(
        divView: Div2View,
        resolver: ExpressionResolver,
        view: View?,
        action: VisibilityAction,
        visibilityPercentage: Int
    ): Boolean {
        // DivVisibilityAction passes when visibility is at or above its percentage (30 at
        // threshold 30 passes). DivVisibilityActionBase passes only if it was recorded visible for
        // this view and visibility is now at or below its percentage (20 at threshold 30 passes).
        var shouldPropagate = false
        if (action is DivVisibilityAction) {
            shouldPropagate =
                visibilityPercentage >= (action.percentage.evaluate(resolver) as Number).toLong()
        } else if (action is DivVisibilityActionBase) {
            val alreadyVisible = (viewVisibleItems as WeakHashMap<View?, MutableSet<VisibilityAction>>)[view]
            val shouldStartTracking =
                alreadyVisible != null && action in alreadyVisible
            if (shouldStartTracking &&
                visibilityPercentage <= (action.percentage.evaluate(resolver) as Number).toLong()
            ) {
                shouldPropagate = true
            }
        }

        val visibilityLogId =
            com.facebook.appevents.j.i(
                divView,
                action.logIdExpression().evaluate(resolver) as String
            )

        // look up the instance of the log id that is already pending, if any
        val logIdsQueue = (pendingLogIds as PendingLogIds).items as
            ConcurrentLinkedQueue<MutableMap<CompositeLogId, VisibilityAction>>
        val logIds = logIdsQueue.firstOrNull { it.containsKey(visibilityLogId) }
        // The queued key instance equal to the computed id is reused, so removal targets exactly
        // that key.
        val pendingLogId = logIds?.keys?.toTypedArray()?.firstOrNull { it == visibilityLogId }

        if (view != null && pendingLogId == null && shouldPropagate) {
            return true
        } else if (view == null || pendingLogId != null || !shouldPropagate) {
            // An entry that is already pending and still qualifies is left alone and reported as
            // false, which stops it from being scheduled twice.
            if (view != null && pendingLogId != null && !shouldPropagate) {
                // removing logId
                removeVisibilityAction(pendingLogId, view, action)
            } else {
                if (view == null && pendingLogId != null) {
                    removeVisibilityAction(pendingLogId, null, action)
                }
            }
        }
        return false
    }

    /**
     * Walks the tree from root. TraverseCallback's result decides whether each subtree is visited.
     */
    fun trackVisibility(
        context: BindingContext,
        root: View,
        div: MetadataSink?
    ) {
        traverseViews(context, root, div, TraverseCallback(this, context, 1))
    }

    /**
     * Schedules only the div's enabled disappearActions, returning early when there are none.
     * Unlike performVisibilityActions, it neither waits for layout nor binds through ViewBinder.
     */
    fun trackVisibilityActions(
        context: BindingContext,
        view: View,
        div: MetadataSink
    ) {
        val visibilityActions = div.value().disappearActions() ?: return
        val toSchedule =
            visibilityActions.filter {
                it.enabled.evaluate(context.expressionResolver) as Boolean
            }

        val res = context.expressionResolver
        scheduleVisibilityActions(view, context.divView, toSchedule, res, div)
    }
}
