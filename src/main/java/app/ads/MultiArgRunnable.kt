/*
 * Bundles a case number with a target and an argument so that one Runnable class can carry many
 * different deferred actions; run switches on the case number, casts target and argument to the
 * types that case expects, and either hands them to a static method or handles them inline. Cases
 * 0 to 16, 18, 21 and 25 forward directly, while 17, 19, 20, 22, 24, 26, 27 and 28 hold their own
 * logic and 23 goes through releaseAudioTrack. Any other number runs a function at most once,
 * guarded by a boolean reference. Nothing is checked at construction, so a case number paired with
 * the wrong objects only fails with a ClassCastException when run executes.
 */
package app.ads

import android.content.Context
import android.media.AudioTrack
import android.util.Log
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.RelativeLayout
import b4.u_2
import com.google.android.exoplayer2.offline.DownloadService
import com.inmobi.media.A4
import com.inmobi.media.J1
import com.inmobi.media.L7
import com.inmobi.media.N1
import com.inmobi.media.O7
import com.inmobi.media.W7
import com.inmobi.media.X5
import com.inmobi.media.Y1
import com.inmobi.media.b2
import com.inmobi.media.i1
import com.inmobi.media.i5_2
import com.inmobi.media.j7_2
import com.inmobi.media.ja
import com.inmobi.media.k0_2
import com.inmobi.media.k3_2
import com.inmobi.media.k7
import com.inmobi.media.ma
import com.inmobi.media.qb_2
import com.inmobi.media.t5_2
import com.inmobi.media.x8_2
import com.inmobi.media.y5_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.services.store.core.api.Store
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import p5.p_2
import visibility.c2
import visibility.q1_2
import visibility.r1_2
import visibility.v1_2
import visibility.z_2
import z4.l0_2

/**
 * caseIndex picks the branch in run; target and argument are kept as Any? and only the chosen
 * branch gives them a type, so the same pair can mean different things in different cases.
 */
class MultiArgRunnable(val caseIndex: Int, val target: Any?, val argument: Any?) :
    Runnable {

    /**
     * Fixes the case at 12 and stores the context as argument and the w0 as target, which is the
     * order the case 12 branch casts them back in.
     */
    constructor(context: Context, target: com.inmobi.media.w0) : this(12, target, context)

    override fun run() {
        when (caseIndex) {
            0 -> X5.a(target as X5, argument as Context)
            1 -> Y1.a(target as N1, argument as A4)
            2 -> b2.a(target as b2, argument as ViewGroup)
            3 -> i1.a(target as i1, argument as RelativeLayout)
            4 -> i5_2.a(target as i5_2, argument as k0_2)
            5 -> ja.a(target as ja, argument as ma)
            6 -> k3_2.b(target as WindowInsets, argument as Context)
            7 -> k3_2.a(target as Map<*, *>, argument as Context)
            8 -> k3_2.a(target as Int, argument as Context)
            9 -> k7.a(target, argument as k7)
            10 -> com.inmobi.media.o0_2.a(target as j7_2, argument as com.inmobi.media.w0)
            11 -> t5_2.a(target as t5_2, argument as W7)
            12 -> com.inmobi.media.w0.a(argument as Context, target as com.inmobi.media.w0)
            13 -> com.inmobi.media.w0.a(target as com.inmobi.media.w0, argument as qb_2)
            14 -> com.inmobi.media.w0.a(target as com.inmobi.media.w0, argument as JSONObject)
            15 -> x8_2.a(target as L7, argument as O7)
            16 -> y5_2.a(target as y5_2, argument as J1)
            17 -> {
                val listener = target as kl.a_2
                val rolloutsState = argument as w9.d_2
                val metadata = listener.c as x8.c_2
                val assignments: Iterable<*> = rolloutsState.a
                // Presizes the list to the exact count when the assignments are a Collection, and
                // falls back to a capacity of 10 for a plain Iterable.
                val list = ArrayList<t8.b_2>(if (assignments is Collection<*>) assignments.size else 10)
                for (item in assignments) {
                    val assignment = item as w9.c_2
                    val value = assignment.e
                    // Values longer than 256 characters are truncated
                    val truncated = if (value.length > 256) value.substring(0, 256) else value
                    // For example, a 300-character value keeps only its first 256 characters,
                    // while a value of exactly 256 is kept whole.
                    list.add(t8.b_2(assignment.b, assignment.d, truncated, assignment.c, assignment.f))
                }
                val stateHolder = metadata.h as b0.g
                // The p(list) check and the m() snapshot happen under one lock on the state
                // holder, so no other thread can change the state between them; a task carrying
                // the snapshot is posted through metadata.d only when p returns true.
                synchronized(stateHolder) {
                    if ((metadata.h as b0.g).p(list)) {
                        val stored = (metadata.h as b0.g).m()
                        (metadata.d as s8.d_2).b.b(n2.a_2(17, metadata, stored))
                    }
                }
                Log.isLoggable("FirebaseCrashlytics", 3)
            }
            18 -> InMobiSdk.c(target as SdkInitializationListener, argument as String)
            19 -> {
                val player = target as v3.w_2
                val update = argument as z_2
                // K counts outstanding updates; each update subtracts its c, and the rest of the
                // work runs only once the count reaches zero. For example, with K at 3 an update
                // with c of 2 leaves 1 and only stores its flags, and a later update with c of 1
                // brings it to 0 and dispatches.
                player.K -= update.c
                val pendingCount = player.K
                // L and N are overwritten only when the update's d or f flag says it carries a
                // value, and M remembers that an L value is pending until the final dispatch.
                if (update.d) {
                    player.L = update.e
                    player.M = true
                }
                if (update.f) {
                    player.N = update.g
                }
                if (pendingCount == 0) {
                    val timeline = update.b.a
                    if (!player.n0.a.p() && timeline.p()) {
                        player.o0 = -1
                        player.p0 = 0L
                    }
                    if (!timeline.p()) {
                        val timelines = Arrays.asList(*(timeline as r1_2).j)
                        // The loop writes timelines[index] into r_2 by position, so both lists
                        // must have the same length.
                        o5.b_2.j(timelines.size == player.r_2.size)
                        for (index in timelines.indices) {
                            (player.r_2.get(index) as v3.v_2).b = timelines[index] as c2
                        }
                    }
                    var discontinuity = true
                    // -9223372036854775807 marks an unset position
                    var positionUs = -9223372036854775807L
                    if (player.M) {
                        // A discontinuity is reported only when M is set and the new period id or
                        // position differs from the player's current n0.
                        if (update.b.b == player.n0.b && update.b.d == player.n0.r) {
                            discontinuity = false
                        }
                        if (discontinuity) {
                            if (!timeline.p() && !update.b.b.a()) {
                                val playbackInfo = update.b
                                val periodId = playbackInfo.b
                                val requestedPositionUs = playbackInfo.d
                                val period = player.q
                                timeline.g(periodId.a, period)
                                // timeline.g fills period for periodId.a, and its g offset is
                                // added to the requested position; for example, a requested 5,000
                                // with an offset of 1,000 gives 6,000.
                                positionUs = requestedPositionUs + period.g
                            } else {
                                positionUs = update.b.d
                            }
                        }
                    } else {
                        discontinuity = false
                        positionUs = -9223372036854775807L
                    }
                    // M is cleared before v0 so the next batch starts with no pending
                    // discontinuity.
                    player.M = false
                    player.v0(update.b, 1, player.N, false, discontinuity, player.L, positionUs, -1, false)
                }
            }
            20 -> {
                val message = argument as q1_2
                try {
                    // The empty synchronized block takes and drops the message's monitor, so
                    // writes another thread made under that lock are visible before the fields are
                    // read.
                    synchronized(message) {}
                    try {
                        message.a.handleMessage(message.d, message.e)
                    } finally {
                        // Placed in finally so the message is marked with b(true) even when the
                        // handler throws.
                        message.b(true)
                    }
                } catch (e: v3.l_2) {
                    o5.b_2.q("Unexpected error delivering message on external thread.", e)
                    throw RuntimeException(e)
                }
            }
            21 -> Store.a(target as Int, argument as String)
            22 -> {
                val dispatcher = target as p_2
                val counters = argument as z3.d_2
                // As in case 20, taking the counters' monitor makes writes made under that lock
                // visible to this thread.
                synchronized(counters) {}
                val listener = dispatcher.b
                val collector = listener.b.u
                collector.k(collector.d(collector.f.g_3 as z4.x_2), 1013, v1_2(29))
            }
            23 -> releaseAudioTrack()
            24 -> {
                val downloads = (target as x4.l_2).b.m
                // Hands the download list held at x4.l_2.b.m to the service through its generated
                // accessor.
                DownloadService.`access$300`(argument as DownloadService, downloads)
            }
            25 -> LevelPlayNativeAd.e(target as LevelPlayNativeAd, argument as IronSourceError)
            26 -> {
                val queue = target as y8.c_2
                try {
                    val holder = queue.h
                    val prioritized = (holder.c as k3.i).a(h3.c_2.HIGHEST)
                    k3.q_2.a().d.a(prioritized, 1)
                } catch (e: Exception) {
                    // failures are ignored; the latch is released regardless
                }
                (argument as CountDownLatch).countDown()
            }
            27 -> {
                val mediaPeriod = target as l0_2
                val icyHeaders = mediaPeriod.t
                val seekMap = argument as u_2
                // With icy headers present, A gets a fresh b4.p_2 with an unset duration in place
                // of the extracted seek map, yet B still takes the seek map's duration.
                mediaPeriod.A = if (icyHeaders == null) seekMap else b4.p_2(-9223372036854775807L)
                mediaPeriod.B = seekMap.durationUs
                // C is true only when H is false and the duration is unset; D then becomes 7,
                // otherwise 1.
                val unknownDuration = !mediaPeriod.H && seekMap.durationUs == -9223372036854775807L
                mediaPeriod.C = unknownDuration
                mediaPeriod.D = if (unknownDuration) 7 else 1
                val durationUs = mediaPeriod.B
                val seekable = seekMap.isSeekable
                val live = mediaPeriod.C
                mediaPeriod.i.s(durationUs, seekable, live)
                if (!mediaPeriod.x) {
                    mediaPeriod.m()
                }
            }
            28 -> {
                val state = target as zc.a_2
                val callback = argument as ie.c_2
                // a.value is cleared before the callback runs, so the callback already sees false;
                // nothing happens once e is set.
                if (!state.e) {
                    state.a.value = false
                    callback.invoke()
                }
            }
            else -> {
                // Runs the action only once
                val invoked = target as Ref.BooleanRef
                // The flag is set before the call, so a reentrant or repeated run cannot invoke
                // the function a second time.
                if (!invoked.element) {
                    invoked.element = true
                    (argument as Function0<*>).invoke()
                }
            }
        }
    }

    /**
     * flush and release run inside try, so if flush throws, release is skipped but the finally
     * block still signals p() and decrements the shared count. The count f0 is changed only under
     * the d0 lock, and the executor e0 is shut down and nulled only when the count reaches zero.
     */
    private fun releaseAudioTrack() {
        val track = target as AudioTrack
        val released = argument as a7.c_2
        try {
            track.flush()
            track.release()
        } finally {
            released.p()
            synchronized(x3.x_2.d0) {
                if (--x3.x_2.f0 == 0) {
                    x3.x_2.e0.shutdown()
                    x3.x_2.e0 = null
                }
            }
        }
    }
}
