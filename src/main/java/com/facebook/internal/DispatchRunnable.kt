/*
 * Runs one of a fixed set of deferred actions, chosen by an integer task id, against a payload
 * stored untyped and cast only when the action runs. Most ids forward the payload to one method on
 * an SDK, UI or tracking class. A few branches do their work inline: trimming a file cache under a
 * lock and condition, saving a queue of strings into shared preferences, syncing a popup flag,
 * delivering a pending event, and completing a task. A caller must pair each id with the payload
 * type its branch casts to, or `run` fails with a ClassCastException.
 */
package com.facebook.internal

import android.content.SharedPreferences
import callbacks.TaskCallback
import com.facebook.iILlIl1IilI1i_2
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.material.textfield.IIILLlIi1IilI_2
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textfield.iLlll1lIIL_2
import com.google.firebase.messaging.i1i1I11iii1_2
import com.mobilefuse.sdk.AdRendererContainer
import com.mobilefuse.sdk.MobileFuse
import com.mobilefuse.sdk.MobileFuseBannerAd
import com.mobilefuse.sdk.MobileFuseInterstitialAd
import com.mobilefuse.sdk.MobileFuseRewardedAd
import com.mobilefuse.sdk.SdkInitListener
import com.mobilefuse.sdk.mraid.MraidAdRendererContainer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ILill1111LIIi
import com.monetization.ads.mediation.banner.d
import com.monetization.ads.mediation.banner.e
import com.my.tracker.obfuscated.m2
import com.my.tracker.obfuscated.v0
import com.pubmatic.sdk.common.OpenWrapSDKInitializer
import com.pubmatic.sdk.common.OpenWrapSDKInitializerImpl
import com.smaato.sdk.core.datacollector.GoogleAdvertisingClientInfo
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner
import com.smaato.sdk.core.locationaware.LocationAwareGdprImpl
import com.smaato.sdk.core.locationaware.LocationAwareLgpdImpl
import com.smaato.sdk.core.mvvm.view.ViewVisibilityObserver
import com.smaato.sdk.core.openmeasurement.OMWebViewViewabilityTracker
import concurrency.TaskLauncher
import concurrency.TaskScope
import events.Event
import events.PendingEvent
import events.PubMaticNativeAdSession
import scheduler.SchedulerTask
import storage.PrefsTask
import java.io.File
import java.util.ArrayDeque
import java.util.PriorityQueue
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

class DispatchRunnable(val payload: Any, val taskId: Int) : Runnable {

    override fun run() {
        // Ids 0 to 28 each pick their own branch, and every other value, negatives included, falls
        // through to the last branch.
        when (taskId) {
            0 -> IiLlLiL.ILill1111LIIi(payload as IiLlLiL)
            1 -> {
                val entry = payload as I1IIilIii1l_2
                entry.i1lLLiILI.i1lLLiILI(II1LlI1i_2.i1iL1ILlll1lL(entry.i1iL1ILlll1lL))
            }
            2 -> {
                // Trims the cache directory down to 1048576 bytes and 1024 files.
                val cache = payload as iiIliILiIL_2
                // The condition and the lock both belong to the cache, and `signalAll` may only be
                // called while that same lock is held.
                val trimCondition: Condition = cache.iilLiILi
                val behavior: iILlIl1IilI1i_2 = iILlIl1IilI1i_2.CACHE
                val lock: ReentrantLock = cache.IlLL11iiiIlLL
                // This wakes every thread waiting on the trim condition; because it is called from
                // `finally`, waiters wake even when listing or deleting files throws.
                fun signalTrimDone() {
                    lock.lock()
                    try {
                        trimCondition.signalAll()
                    } finally {
                        lock.unlock()
                    }
                }

                lock.lock()
                try {
                    // The flag is cleared under the same lock the waiters use, before any file is
                    // touched.
                    cache.IIILLlIi1IilI = false
                } finally {
                    lock.unlock()
                }
                try {
                    iIiLlilIi_2.IIILLlIi1IilI.log(behavior, "iiIliILiIL", "trim started")
                    val priorityQueue: PriorityQueue<I1ilLlllLLLL_2> = PriorityQueue()
                    // `File.listFiles` returns null when the directory is missing or cannot be
                    // read; the totals then stay at zero and nothing is deleted.
                    val listFiles: Array<File>? = cache.i1iL1ILlll1lL.listFiles(IIiLLLI1IIi11.i1iL1ILlll1lL)
                    var size: Long = 0L
                    var n: Long = 0L
                    if (listFiles != null) {
                        for (file in listFiles) {
                            val cacheFileEntry = I1ilLlllLLLL_2(file)
                            // The queue orders entries by the entry type's own comparison, and
                            // that order decides which files are deleted first.
                            priorityQueue.add(cacheFileEntry)
                            iIiLlilIi_2.IIILLlIi1IilI.log(behavior, "iiIliILiIL", "  trim considering time=${cacheFileEntry.Iililli1lI} name=${file.getName()}")
                            size += file.length()
                            n += 1L
                        }
                    }
                    // Deletion continues until both limits hold: with 1100 files of 1024 bytes
                    // each (1,126,400 bytes), 76 files are removed, leaving 1024 files and exactly
                    // 1,048,576 bytes, which passes both checks.
                    while (size > 1048576 || n > 1024) {
                        val file: File = priorityQueue.remove().IiiiiI1li
                        iIiLlilIi_2.IIILLlIi1IilI.log(behavior, "iiIliILiIL", "  trim removing ${file.getName()}")
                        // The length is read before `delete`, because a deleted file reports a
                        // length of zero.
                        size -= file.length()
                        n -= 1L
                        file.delete()
                    }
                } finally {
                    signalTrimDone()
                }
            }
            3 -> (payload as DefaultTimeBar).IlLL11iiiIlLL(false)
            4 -> (payload as StyledPlayerControlView).ilLLiIilIIl()
            5 -> {
                val event = payload as PendingEvent
                val pubMaticNativeAdSession: PubMaticNativeAdSession? = event.listener
                // The event is dropped when no listener is set; otherwise it is cast to `Event`
                // and passed on with `true` as the last argument.
                if (pubMaticNativeAdSession != null) {
                    pubMaticNativeAdSession.onEvent(event.event as Event, event.flag, true)
                }
            }
            6 -> (payload as IIILLlIi1IilI_2).ILIi1L11I1l(true)
            7 -> {
                val delegate = payload as iLlll1lIIL_2
                // The popup state is read once, so the call and the stored field always see the
                // same value.
                val isPopupShowing = delegate.iLlll1lIIL.isPopupShowing()
                delegate.ILIi1L11I1l(isPopupShowing)
                delegate.Ill1L1lILi1 = isPopupShowing
            }
            8 -> (payload as TextInputLayout).ILIlLiLl1I.requestLayout()
            9 -> {
                val prefsTask = payload as PrefsTask
                // The lock is held on the queue itself, so code that synchronizes on the same
                // deque cannot change it while it is being joined.
                synchronized(prefsTask.queue as ArrayDeque<*>) {
                    val edit = (prefsTask.prefs as SharedPreferences).edit()
                    val key = prefsTask.key as String
                    val sb = StringBuilder()
                    // A separator follows every element, the last one included: a queue of "a" and
                    // "b" with separator "," is saved as "a,b,".
                    for (str in prefsTask.queue as ArrayDeque<*>) {
                        sb.append(str as String)
                        sb.append(prefsTask.separator as String)
                    }
                    val string = sb.toString()
                    // `commit` writes to disk synchronously and blocks this thread until the write
                    // finishes.
                    edit.putString(key, string).commit()
                }
            }
            10 -> {
                val pendingIntentTask = payload as i1i1I11iii1_2
                pendingIntentTask.i1lLLiILI.getAction()
                // The task is completed with a null result.
                pendingIntentTask.i1iL1ILlll1lL.trySetResult(null)
            }
            11 -> AdRendererContainer.i1lLLiILI(payload as AdRendererContainer)
            12 -> MobileFuse.i1lLLiILI(payload as SdkInitListener)
            13 -> MobileFuseBannerAd.iilLiILi(payload as MobileFuseBannerAd)
            14 -> MobileFuseInterstitialAd.IIILLlIi1IilI(payload as MobileFuseInterstitialAd)
            15 -> MobileFuseRewardedAd.ILill1111LIIi(payload as MobileFuseRewardedAd)
            16 -> MraidAdRendererContainer.IIILLlIi1IilI(payload as MraidAdRendererContainer)
            17 -> {
                val task = payload as SchedulerTask
                // The task's own scope launches a callback built from the task and the constant
                // 14, with 3 as the last launcher argument.
                TaskLauncher.launch(task.scope as TaskScope, null, null, TaskCallback(task, null, 14), 3)
            }
            18 -> (payload as ILill1111LIIi).destroy()
            19 -> e.i1lLLiILI(payload as d)
            20 -> com.my.tracker.obfuscated.e.i1lLLiILI(payload as com.my.tracker.obfuscated.e)
            21 -> (payload as m2).a()
            22 -> (payload as v0).a()
            23 -> OpenWrapSDKInitializerImpl.i1iL1ILlll1lL(payload as OpenWrapSDKInitializer.Listener)
            24 -> (payload as GoogleAdvertisingClientInfo).fetchGAIDandTrackingEnabled()
            25 -> ProcessLifecycleOwner.IIILLlIi1IilI(payload as ProcessLifecycleOwner)
            26 -> (payload as LocationAwareGdprImpl).checkConsentCountry()
            27 -> (payload as LocationAwareLgpdImpl).checkConsentCountry()
            28 -> ViewVisibilityObserver.i1iL1ILlll1lL(payload as ViewVisibilityObserver)
            else -> OMWebViewViewabilityTracker.i1lLLiILI(payload as OMWebViewViewabilityTracker)
        }
    }
}
