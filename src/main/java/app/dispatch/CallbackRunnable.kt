/*
 * Runs one deferred action chosen by an integer code. The constructor stores a target object and a
 * kind, and run() casts the target to the type that kind expects and calls into it. Most kinds
 * forward to a single call. A few carry inline logic: a content-capture diff of semantics nodes
 * against a saved snapshot, a lifecycle pause and stop dispatch, a semaphore-guarded update, and a
 * size-bounded cache trim under a lock. Matching kind to target type is the caller's job, because
 * a mismatched target makes the cast in run() throw ClassCastException.
 */
package app.dispatch

import androidx.compose.ui.internal.InlineClassHelperKt
import androidx.core.app.ActivityCompat
import androidx.work.CoroutineWorker
import com.facebook.internal.b0_2
import com.facebook.internal.m0_2
import com.facebook.internal.y0_2
import com.facebook.k0_2
import instrument.CrashGuard
import launch.CoroutineLauncher
import scheduler.DispatcherContext
import streams.ByteStreamHandler
import java.util.PriorityQueue
import kotlin.jvm.internal.v_2

/** Runs one of several callbacks on [target]; [kind] selects which one. */
class CallbackRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    /**
     * Wraps a plain Function0 as kind 7, so run() later just invokes it. The cast to v_2 happens
     * here, so a function that is not a v_2 fails at construction rather than in run().
     */
    constructor(function: Function0<*>) : this(function as v_2, 7)
    /**
     * Does the work for kind once and returns nothing. Exceptions from branches without a try
     * block reach whatever thread or executor runs this Runnable.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val loginButton = target as com.facebook.login.widget.b_2
                // The call is skipped while CrashGuard reports b_2 as disabled. Any Throwable from
                // a() goes to CrashGuard.handle instead of escaping run().
                if (!CrashGuard.isDisabled(com.facebook.login.widget.b_2::class.java)) {
                    try {
                        loginButton.a()
                    } catch (e1: Throwable) {
                        CrashGuard.handle(com.facebook.login.widget.b_2::class.java, e1)
                    }
                }
            }
            1 -> androidx.compose.material.ripple.RippleHostView.a(target as androidx.compose.material.ripple.RippleHostView)
            2 -> {
                val manager = target as androidx.compose.ui.contentcapture.AndroidContentCaptureManager
                // Nothing below runs unless e() returns true. When it does, the branch diffs the
                // text of current semantics nodes against the snapshot in p. It then replaces that
                // snapshot and the root copy in q, and clears r.
                if (manager.e()) {
                    val view: androidx.compose.ui.platform.AndroidComposeView = manager.b
                    view.A(true)

                    // n and l both receive the current root node and the old root copy q, because
                    // q is overwritten only at the end of this branch.
                    manager.n(view.semanticsOwner.a(), manager.q)
                    manager.l(view.semanticsOwner.a(), manager.q)
                    val currentNodes = manager.b()
                    val currentKeys: IntArray = currentNodes.b
                    val metadata: LongArray = currentNodes.a
                    // With three metadata longs, lastIndex is 1. With fewer than two longs it is
                    // negative and the whole scan is skipped.
                    val lastIndex: Int = metadata.size - 2
                    val previousNodes = manager.p
                    // Each metadata long covers eight slots; a slot byte below 0x80 marks a filled entry
                    if (lastIndex >= 0) {
                        var groupIndex = 0
                        while (true) {
                            var group = metadata[groupIndex]
                            // A group that fails this mask test is skipped without reading its
                            // slots. The groupIndex == lastIndex check below still ends the walk.
                            if (((group.inv() shl 7) and group and -9187201950435737472L) != -9187201950435737472L) {
                                // For groupIndex 0 with lastIndex 1, the difference is -1, its
                                // inverse is 0 and the shift gives 0, so slotCount is 8. At
                                // groupIndex 1 the inverse of 0 is -1, the shift gives 1, and
                                // slotCount is 7.
                                val slotCount = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((group and 0xffL) < 128L) {
                                        // The key index is groupIndex times eight plus slot, so
                                        // group 2, slot 3 reads currentKeys[19].
                                        val nodeId = currentKeys[(groupIndex shl 3) + slot]

                                        // copy is read from the saved snapshot p. It is null for a
                                        // node absent at the previous pass, which sends that node
                                        // down the first branch below.
                                        val copy = previousNodes.c(nodeId) as androidx.compose.ui.platform.SemanticsNodeCopy?
                                        val bounds = currentNodes.c(nodeId) as androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds?

                                        val semanticsNode: androidx.compose.ui.semantics.SemanticsNode? = bounds?.a
                                        // A key in the current map with no node is a hard error. c
                                        // receives the message and the NullPointerException aborts
                                        // the run, leaving p and q as they were.
                                        if (semanticsNode == null) {
                                            InlineClassHelperKt.c("no value for specified key")
                                            throw NullPointerException()
                                        }
                                        val semanticsConfiguration = semanticsNode.d
                                        val identityHashCode = semanticsNode.g

                                        val linkedHashMap = semanticsConfiguration.b
                                        // A node with no saved copy reports its text for key u
                                        // unconditionally. A node with a copy reports only when
                                        // the first AnnotatedString changed.
                                        if (copy == null) {
                                            for (entry in semanticsConfiguration) {
                                                val key = entry.key
                                                if ((key == androidx.compose.ui.semantics.SemanticsProperties.u)) {
                                                    // Only the first AnnotatedString is sent. A missing
                                                    // or empty list gives null, and Kotlin's toString on
                                                    // a nullable value turns that into the text "null".
                                                    val textContent = linkedHashMap.get(androidx.compose.ui.semantics.SemanticsProperties.u) as List<androidx.compose.ui.text.AnnotatedString>?
                                                    val textStr = (textContent?.firstOrNull()).toString()

                                                    // The session call happens only on API level 29 or
                                                    // later and only while d is set. Otherwise the text
                                                    // is dropped without error.
                                                    if (android.os.Build.VERSION.SDK_INT >= 29) {
                                                        val contentCaptureSessionCompat = manager.d
                                                        if (contentCaptureSessionCompat != null) {
                                                            val contentCaptureId = contentCaptureSessionCompat.a(identityHashCode)
                                                            // A null ID for the node's identityHashCode aborts
                                                            // the run the same way a missing node does.
                                                            if (contentCaptureId == null) {
                                                                InlineClassHelperKt.c("Invalid content capture ID")
                                                                throw NullPointerException()
                                                            }
                                                            contentCaptureSessionCompat.c(contentCaptureId, textStr)
                                                        }
                                                    }

                                                }
                                            }
                                        } else {
                                            for (entry in semanticsConfiguration) {
                                                val key = entry.key
                                                if ((key == androidx.compose.ui.semantics.SemanticsProperties.u)) {
                                                    val last = copy.a.b.get(androidx.compose.ui.semantics.SemanticsProperties.u) as List<androidx.compose.ui.text.AnnotatedString>?
                                                    val last2 = last?.firstOrNull()
                                                    val textContent = linkedHashMap.get(androidx.compose.ui.semantics.SemanticsProperties.u) as List<androidx.compose.ui.text.AnnotatedString>?
                                                    val last3 = textContent?.firstOrNull()
                                                    // The comparison uses equals on the first elements,
                                                    // so two null first elements count as unchanged and
                                                    // nothing is sent.
                                                    if (last2 != last3) {
                                                        val textStr = last3.toString()

                                                        if (android.os.Build.VERSION.SDK_INT >= 29) {
                                                            val contentCaptureSessionCompat = manager.d
                                                            if (contentCaptureSessionCompat != null) {
                                                                val contentCaptureId = contentCaptureSessionCompat.a(identityHashCode)
                                                                if (contentCaptureId == null) {
                                                                    InlineClassHelperKt.c("Invalid content capture ID")
                                                                    throw NullPointerException()
                                                                }
                                                                contentCaptureSessionCompat.c(contentCaptureId, textStr)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Shifting by eight bits brings the next slot's byte into the
                                    // low bits tested above.
                                    group = group shr 8
                                }
                                // Only the last group yields a count other than eight, so this
                                // break ends the walk once the final group is handled.
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            // Ends the walk when the final group failed the mask test and its slot
                            // loop never ran.
                            if (groupIndex == lastIndex) {
                                break
                            }
                            groupIndex++
                        }
                    }
                    // The snapshot is cleared only after the diff, so the comparisons above read
                    // the old copies. Clearing first would make every node look new and resend all
                    // text.
                    previousNodes.d()
                    val nodes = manager.b()
                    val nodeKeys: IntArray = nodes.b
                    val nodeValues = nodes.c
                    val nodeMetadata: LongArray = nodes.a
                    val lastGroup: Int = nodeMetadata.size - 2
                    if (lastGroup >= 0) {
                        var groupIndex = 0
                        while (true) {
                            var group = nodeMetadata[groupIndex]
                            if (((group.inv() shl 7) and group and -9187201950435737472L) != -9187201950435737472L) {
                                val slotCount = 8 - ((groupIndex - lastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((group and 0xffL) < 128L) {
                                        // Keys and values share one index, so each stored copy
                                        // pairs with the key from the same slot.
                                        val index: Int = (groupIndex shl 3) + slot
                                        val nodeId = nodeKeys[index]
                                        val node = (nodeValues[index] as androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds).a
                                        // b() is called again for each node and passed with the
                                        // node to the SemanticsNodeCopy constructor.
                                        val nodesForCopy = manager.b()

                                        val nodeCopy = androidx.compose.ui.platform.SemanticsNodeCopy(node, nodesForCopy)
                                        // Rebuilding p from an empty map drops nodes that vanished
                                        // since the last pass and adds new ones.
                                        previousNodes.i(nodeId, nodeCopy)
                                    }
                                    group = group shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (groupIndex == lastGroup) {
                                break
                            }
                            groupIndex++
                        }
                    }

                    // q is replaced last, after n and l used its old value, and r is reset to
                    // false once the pass completes.
                    val rootNode = view.semanticsOwner.a()
                    val rootNodes = manager.b()
                    manager.q = androidx.compose.ui.platform.SemanticsNodeCopy(rootNode, rootNodes)
                    manager.r = false
                }
            }
            3 -> ActivityCompat.a((target as android.app.Activity))
            4 -> {
                val owner = target as androidx.lifecycle.ProcessLifecycleOwner
                val startedActivities = owner.c
                val lifecycleRegistry = owner.h
                // When c is zero, d is set and ON_PAUSE is dispatched. The stop check follows in
                // the same call, so with b also zero, one run dispatches ON_PAUSE and then
                // ON_STOP.
                if (startedActivities == 0) {
                    owner.d = true
                    lifecycleRegistry.f(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP needs d to be true, whether it was set just above or before this run. f
                // is set only after the event is dispatched.
                if ((owner.b == 0) && owner.d) {
                    lifecycleRegistry.f(androidx.lifecycle.Lifecycle.Event.ON_STOP)
                    owner.f = true
                }
            }
            // Each run hands the consumer a new WindowLayoutInfo built from q0_2.b.
            5 -> (target as androidx.core.util.Consumer<androidx.window.layout.WindowLayoutInfo>).accept(androidx.window.layout.WindowLayoutInfo(kotlin.collections.q0_2.b))
            6 -> CoroutineWorker.a(target as CoroutineWorker)
            // This is the kind set by the secondary constructor. The result of invoke is
            // discarded.
            7 -> (target as v_2 as Function0<*>).invoke()
            8 -> ByteStreamHandler.handle(target as java.io.ByteArrayInputStream)
            9 -> {
                val pieceDropHandler = target as com.airbnb.lottie.w_2
                val semaphore = pieceDropHandler.M
                val contentCallbacks = pieceDropHandler.q
                // When q is null, no permit is taken and c.a() is never called.
                if (contentCallbacks != null) {
                    try {
                        // The update runs while a permit of M is held. The finally block releases
                        // the permit whether the update completes or throws.
                        semaphore.acquire()
                    } catch (e: java.lang.InterruptedException) {
                        // interrupted while waiting; this update is skipped
                        Thread.currentThread().interrupt()
                        return
                    }
                    try {
                        // The value is read from c.a() while the permit is held, so reading and
                        // delivering both happen under M.
                        contentCallbacks.update(pieceDropHandler.c.a())
                    } finally {
                        semaphore.release()
                    }
                }
            }
            10 -> (target as com.airbnb.lottie.d0_2).c()
            11 -> com.applovin.adview.AppLovinFullscreenActivity.a((target as com.applovin.adview.AppLovinFullscreenActivity))
            12 -> com.applovin.exoplayer2.ui.b_2.b((target as com.applovin.exoplayer2.ui.b_2))
            13 -> com.applovin.impl.communicator.MessagingServiceImpl.c((target as com.applovin.communicator.AppLovinCommunicatorMessage))
            14 -> com.applovin.mediation.nativeAds.MaxNativeAdView.c((target as com.applovin.mediation.nativeAds.MaxNativeAdView))
            15 -> com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer.c((target as com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer))
            16 -> com.appsflyer.AFLogger.c((target as Function1<String, kotlin.Unit>))
            17 -> (target as com.facebook.f).a()
            18 -> {
                // target is cast to q_2 before the guard is consulted, so a wrong target type
                // throws even while CrashGuard reports class i as disabled.
                target as com.facebook.appevents.q_2
                if (!CrashGuard.isDisabled(com.facebook.appevents.i::class.java)) {
                    try {
                        com.facebook.appevents.i.d(target)
                    } catch (e1: Throwable) {
                        CrashGuard.handle(com.facebook.appevents.i::class.java, e1)
                    }
                }
            }
            19 -> com.facebook.internal.w_2.g((target as com.facebook.internal.w_2))

            20 -> {
                val task = target as com.facebook.internal.a0_2
                val result = b0_2.b(task.b)
                // The result of b0_2.b on task.b goes straight to d on task.a, with no guard
                // around either call.
                task.a.d(result)
            }
            21 -> {
                val condition = target as com.facebook.internal.o0_2
                val lockedCondition = condition.e
                val currentLocks = condition.d
                // c is cleared under lock d before trimming starts. Both this flag and the later
                // signal change only while d is held.
                currentLocks.lock()
                try {
                    condition.c = false
                } finally {
                    currentLocks.unlock()
                }
                try {
                    val logger = y0_2.c
                    val loggingKey = k0_2.CACHE
                    logger.log(loggingKey, "o0", "trim started")
                    // Files leave the queue in m0_2's own ordering, and that order decides which
                    // files are deleted first.
                    val pq = PriorityQueue<m0_2>()
                    var totalCacheSize: Long = 0
                    var numFiles: Long = 0
                    val files = condition.b.listFiles(com.facebook.internal.l_2.b)
                    // listFiles returns null when b cannot be listed. Both totals then stay zero
                    // and nothing is deleted.
                    if (files != null) {
                        for (file in files) {
                            val modifiedFile = m0_2(file)
                            pq.add(modifiedFile)

                            y0_2.c.log(loggingKey, "o0", "  trim considering time=" + modifiedFile.c + " name=" + file.name)
                            totalCacheSize += file.length()
                            ++numFiles
                        }
                    }
                    // drop queued files until the cache holds at most 1 MiB and 1024 files
                    while (totalCacheSize > 1048576 || numFiles > 1024) {
                        // Example: 1100 files of 1 KiB give 1,126,400 bytes and 1100 files.
                        // Removing 76 queued files brings the totals to 1,048,576 bytes and 1024
                        // files, and the loop stops.
                        val nextCacheSizeRemoved = pq.remove().b
                        y0_2.c.log(loggingKey, "o0", nextCacheSizeRemoved.name + "  trim removing ")
                        // The length is read before delete(), since File.length() reports 0 once
                        // the file is gone. The count drops even if delete() returns false.
                        totalCacheSize -= nextCacheSizeRemoved.length()
                        --numFiles
                        nextCacheSizeRemoved.delete()
                    }
                } finally {
                    // Waiters on e are woken in every outcome, including when logging, listing or
                    // deleting throws. The signal is sent while d is held.
                    currentLocks.lock()
                    try {
                        lockedCondition.signalAll()
                    } finally {
                        currentLocks.unlock()
                    }
                }
            }
            22 -> {
                (target as com.google.android.exoplayer2.ui.DefaultTimeBar).d(false)
            }
            23 -> (target as com.google.android.exoplayer2.ui.StyledPlayerControlView).n()
            24 -> com.ironsource.environment.thread.IronSourceThreadManager.c(target as java.util.concurrent.CountDownLatch)
            25 -> {
                val task = target as com.facebook.internal.n0_2
                // The work built from task is launched on a scope from DispatcherContext.shared,
                // so run() returns without waiting for it.
                val scope = CoroutineLauncher.scopeOf(DispatcherContext.shared)
                CoroutineLauncher.launch(scope, null, null, com.moloco.sdk.acm.eventprocessing.h(task, null), 3)
            }
            26 -> com.monetization.ads.mediation.banner.e.b(target as com.monetization.ads.mediation.banner.d_2)
            27 -> (target as com.smaato.sdk.core.datacollector.GoogleAdvertisingClientInfo).fetchGAIDandTrackingEnabled()
            // Any kind not listed, including negative values and values above 28, falls to the
            // else branch after this one and casts target to LocationAwareGdprImpl.
            28 -> com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner.c(target as com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner)
            else ->  (target as com.smaato.sdk.core.locationaware.LocationAwareGdprImpl).checkConsentCountry()


        }
    }
}
