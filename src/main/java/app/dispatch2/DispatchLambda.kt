/*
 * Routes one-argument callbacks from many subsystems through a single Function1, with the integer
 * kind choosing the branch that invoke runs. Each instance pairs a captured target with a kind.
 * invoke casts both the argument and the target to the types that branch expects, does the work,
 * and returns Unit unless the branch yields a value: a converted list, a possibly wrapped
 * throwable, a Boolean, a label string or a database cursor. Instances keep no mutable state of
 * their own, so any state a branch changes lives in the target. If a target's type does not match
 * its kind, the cast fails with ClassCastException when invoke runs.
 */
package app.dispatch2

import android.os.Handler
import androidx.compose.ui.geometry.OffsetKt
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.ToolingUtilsKt
import ci.t_2
import com.facebook.internal.u0_2
import com.google.android.gms.internal.ads.df_2
import com.google.android.gms.internal.ads.z3_2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.s_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e0_2
import com.yandex.div.core.view2.divs.widgets.DivPagerView
import fl.b1_2
import fl.c1_2
import fl.g0_2
import fl.l0_2
import fl.y0_2
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.collections.CollectionsKt
import kotlin.collections.q0_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.t0_2
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import mn.q1_2
import mn.r1_2
import ni.r
import visibility.d1_2
import xm.c2
import xm.d2
import xm.f0_2
import xm.u_2
import xm.v1_2
import yg.a0_2
import yg.b0_2

/**
 * One class stands in for many small lambdas. target is the captured object and kind fixes which
 * branch of invoke handles the argument, so the two must be chosen together at construction.
 */
@Suppress("UNCHECKED_CAST")
class DispatchLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * The when is exhaustive through its else branch, so any kind outside 0 to 28 falls into the
     * handler-cleanup case rather than failing.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val scope = value as SemanticsPropertyReceiver
            val measurer = target as Measurer
            ToolingUtilsKt.a(scope, measurer)
            Unit
        }
        1 -> {
            val intercept = value as Boolean
            val pagerView = target as DivPagerView
            // true installs the shared listener t_2.a and false clears it with null, so the
            // pager's intercept behaviour follows the Boolean directly.
            pagerView.setOnInterceptTouchEventListener(if (intercept) t_2.a else null)
            Unit
        }
        2 -> {
            val builder = value as ll.n_2
            val models = target as df_2
            // The cast to the bidtoken type is unchecked until this line runs, so models.d must
            // hold that type for this kind.
            val signal = (models.d as com.moloco.sdk.internal.services.bidtoken.e).b
            com.facebook.appevents.j.b(builder, signal, null)
            Unit
        }
        3 -> {
            val scope = value as DrawScope
            val bitmap = target as ImageBitmap
            val bitmapWidth = bitmap.width.toFloat()
            val bitmapHeight = bitmap.height.toFloat()
            // scope.b() gives the packed canvas size; Size.d and Size.b read its width and height
            // from it.
            val sizeWidth = Size.d(scope.b())
            val sizeHeight = Size.b(scope.b())
            // Tile the bitmap over the whole canvas
            var i = 0f
            // Rows advance by the bitmap height and columns by its width, so the last tile in each
            // direction can hang past the edge. For example, a 100x50 bitmap on a 250x120 canvas
            // is drawn at x 0, 100, 200 and y 0, 50, 100, which makes nine draws.
            while (i < sizeWidth) {
                var j = 0f
                while (j < sizeHeight) {
                    val offset = OffsetKt.a(i, j)
                    DrawScope.s0(scope, bitmap, offset, null, 60)
                    j += bitmapHeight
                }
                i += bitmapWidth
            }
            Unit
        }
        4 -> {
            val request = value as l0_2
            // Kinds 4 and 5 configure the request in the same way and differ only in the media
            // constant and the provider wrapped below (variant 2 with a9.b_2, variant 3 with
            // ld.b_2).
            request.f = 10
            request.a(true, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.c_2.g)
            request.b(10, true)
            request.c(10)
            val playerProvider = target as a9.b_2
            val factory = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.c_2(playerProvider, 2)
            // The factory is assigned only after the numeric settings are applied, so it is the
            // last step of this configuration.
            request.d = factory
            Unit
        }
        5 -> {
            val request = value as l0_2
            request.f = 10
            request.a(true, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.c_2.h)
            request.b(10, true)
            request.c(10)
            val exo = target as ld.b_2
            val factory = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.c_2(exo, 3)
            request.d = factory
            Unit
        }
        6 -> {
            val error = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2
            val player = target as s_2
            val listener = player.adShowListener
            // With no show listener attached, the error is dropped without being reported.
            if (listener != null) {
                val message = m2.g.d(error)
                listener.c(message)
            }
            Unit
        }
        7 -> {
            val list = value as List<*>
            val converter = target as com.moloco.sdk.common_adapter_internal.a_2
            val result = e0_2.a(list, converter)
            // This is one of the few branches that return a value: the converted list from e0_2.a,
            // which the constructor below wires up by fixing kind 7.
            result
        }
        8 -> {
            val error = value as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2
            val renderer = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g
            val event = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c_2(error)
            renderer.a(event)
            Unit
        }
        9 -> {
            val isOpen = value as Boolean
            val handler = target as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.h
            val btn = handler.x
            if (isOpen) {
                val step = btn.b
                // The unsigned compare treats step as unsigned, so it succeeds for any nonzero
                // value, negative ones included.
                val ready = Integer.compareUnsigned(step, 0) > 0
                if (ready) {
                    // Masking with 4294967295 widens the Int as unsigned. A step of -1 therefore
                    // becomes a delay of 4294967295 rather than -1.
                    val delay = btn.b.toLong() and 4294967295
                    btn.a(delay)
                }
            } else {
                val timer = "LinearGoNextActionImpl"
                MolocoLogger.info(timer, "Canceling timer")
                // When the panel closes, the stored timer job is cancelled if one exists. A null
                // job means no timer was running and nothing happens.
                val timerJob: v1_2? = btn.g as c2?
                timerJob?.a(null)
            }
            Unit
        }
        10 -> {
            val cleanup = value as r
            val delegate = target as dh.b_2
            // Tokens are looked up by the key from cleanup.a(). With no entry, nothing is removed
            // and no callback runs.
            val tokens = delegate.g[cleanup.a()] as Set<*>?
            if (tokens != null) {
                val tokenList = CollectionsKt.m0(tokens) as Iterable<*>
                val iterator = tokenList.iterator()
                while (iterator.hasNext()) {
                    val token = iterator.next() as String
                    // Each token is removed from f_3 before its callbacks in h run, so those
                    // callbacks no longer see the token there.
                    delegate.f_3.remove(token)
                    val callbacks = delegate.h[token] as b0_2?
                    if (callbacks != null) {
                        val callbackIterator = a0_2(callbacks)
                        while (callbackIterator.hasNext()) {
                            (callbackIterator.next() as Function0<*>).invoke()
                        }
                    }
                }
            }
            Unit
        }
        11 -> {
            val state = value as vh.h
            val widget = target as u0_2
            val tracking = widget.c as z3_2
            // An earlier subscription is closed before a new one is made, so at most one stays
            // stored in h_3.
            val existing = tracking.h_3 as ei.a_2?
            existing?.close()
            val disposable = state.a
            val repository = tracking.b
            val payload = state.b
            val creator = (repository as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.i).b(payload, disposable)
            val consumer = tracking.i as cl.m_2
            creator.a.add(consumer)
            // The consumer is added to creator.a, d() is called, and then the consumer gets the
            // current e and d values once, so it starts with the present state before any later
            // updates arrive.
            creator.d()
            consumer.invoke(creator.e, creator.d)
            tracking.h_3 = ei.a_2(0, creator, consumer)
            Unit
        }
        12 -> {
            val event = value as ej.j
            val handlers = target as um.f
            val eventId = event.c
            // Returns the negation of handlers.a for the event id, so events that the check
            // accepts are reported as false.
            !handlers.a(eventId)
        }
        13 -> {
            var error = value as Throwable?
            val rootCause = error?.let {
                var current: Throwable? = it
                while (current?.cause != null) {
                    current = current.cause
                }
                current
            }
            if (rootCause is SocketTimeoutException) {
                val logger = c1_2.a_5
                val request = target as hl.e
                val urlString = request.a.toString()
                val timeoutPlugin = b1_2.d
                val socketTimeout = request.a()
                val timeout = socketTimeout as y0_2?
                val timeoutMs = timeout?.c ?: "unknown"
                val message = "Socket timeout has expired [url=$urlString, socket_timeout=$timeoutMs] ms"
                // Only socket timeouts are rewrapped with the url and timeout in the message.
                // Other errors are returned as they came in.
                error = el.b_2(message, error)
            }
            error
        }
        14 -> {
            val rsp = value as fl.g
            val handler = target as com.moloco.sdk.internal.http.b_2
            handler.invoke(rsp)
            Unit
        }
        15 -> {
            val throwable = value as Throwable?
            val scope = target as d2
            // A failed engine job cancels the scope with a cancellation that keeps the cause,
            // while a normal completion calls g0() on the scope instead.
            if (throwable != null) {
                g0_2.a_5.a("Cancelling request because engine Job failed with error: $throwable")
                val message = "Engine failed"
                val cancellation = f0_2.a(message, throwable)
                scope.a(cancellation)
            } else {
                g0_2.a_5.a("Cancelling request because engine Job completed")
                scope.g0()
            }
            Unit
        }
        16 -> {
            val throwable = value as Throwable?
            val handler = target as hl.d_2
            val chain = handler.e
            if (throwable != null) {
                // A failure is passed along the chain as a u_2 completion holding the throwable
                // with false, and success calls g0().
                val completion = u_2(throwable, false)
                chain.T(completion)
            } else {
                chain.g0()
            }
            Unit
        }
        17 -> {
            val throwable = value as Throwable?
            val scope = target as c2
            // The scope is cancelled with a null cause whether or not a throwable arrived, so the
            // argument is never read.
            scope.a(null)
            Unit
        }
        18 -> {
            val event = value as String
            val registry = target as hh.a_2
            val hooks = registry.d as ConcurrentLinkedQueue<Function1<String, *>>
            // Every hook in the queue gets the same event string. Iterating a
            // ConcurrentLinkedQueue does not throw if hooks are added or removed meanwhile.
            for (act in hooks) {
                act.invoke(event)
            }
            Unit
        }
        19 -> {
            val event = value as String
            val dispatcher = target as hh.b_2
            val listeners = dispatcher.b as ConcurrentLinkedQueue<Function1<String, *>>
            for (handler in listeners) {
                handler.invoke(event)
            }
            Unit
        }
        20 -> {
            val builder = value as kn.a_2
            com.moloco.sdk.internal.publisher.nativead.l_2.h0(t0_2.a)
            val type = q1_2.b
            kn.a_2.a(builder, "type", type)
            val reference = target as `in`.c_2
            // The serial name is built from the class's simple name, so a class named Foo gives
            // "kotlinx.serialization.Polymorphic<Foo>".
            val descriptor = "kotlinx.serialization.Polymorphic<" + reference.a.simpleName + ">"
            val descriptors = kn.j.d
            val names = emptyArray<SerialDescriptor>()
            val polymorphic = kn.i.f
            val descriptor2 = m2.g.n(descriptor, descriptors, names, polymorphic)
            kn.a_2.a(builder, "value", descriptor2)
            val serializers: q0_2 = reference.b
            // Two elements, "type" and "value", are added first, and then the serializer map from
            // reference.b is attached to the builder.
            builder.b = serializers
            Unit
        }
        21 -> {
            val throwable = value as Throwable?
            if (throwable != null) {
                val blocking = target as io.ktor.utils.io.jvm.javaio.c_2
                val continuation = blocking.b
                val resultCompanion = bm.u_2.c
                val failure = m2.g.y(throwable)
                // Only a failure resumes the waiting continuation. A null throwable leaves it
                // untouched.
                continuation.resumeWith(failure)
            }
            Unit
        }
        22 -> {
            val index = (value as Number).toInt()
            val values = target as kn.g
            val label = values.f[index]
            val tag = values.g[index]
            // The label at the index is paired with its element's h() string, giving "label:
            // text". The index must be in range for both f and g.
            val extra = tag.h()
            "$label: $extra"
        }
        23 -> {
            val control = (value as Number).toByte()
            // The byte goes through ll.c_2.a to get a char, which is then appended to the shared
            // buffer.
            val char = ll.c_2.a(control)
            val buffer = target as StringBuilder
            buffer.append(char)
            Unit
        }
        24 -> {
            val registry = value as kn.a_2
            val owner = target as mn.b0_2
            val host = owner.c
            val serializers = host as q0_2
            registry.b = serializers
            Unit
        }
        25 -> {
            val index = (value as Number).toInt()
            val descriptor = target as PluginGeneratedSerialDescriptor
            // Same "label: text" form as kind 22, but read from a generated descriptor's names and
            // child descriptors.
            val label = descriptor.e[index]
            val child = descriptor.d(index)
            val extra = child.h()
            "$label: $extra"
        }
        26 -> {
            val builder = value as kn.a_2
            val triple = target as r1_2
            val typeA = triple.a.descriptor
            // Elements are added in the order first, second, third, each using the descriptor of
            // the matching component.
            kn.a_2.a(builder, "first", typeA)
            val typeB = triple.b.descriptor
            kn.a_2.a(builder, "second", typeB)
            val typeC = triple.c.descriptor
            kn.a_2.a(builder, "third", typeC)
            Unit
        }
        27 -> {
            val args = value as qj.b_2
            val db = args.b
            val ids = target as LinkedHashSet<*>
            val separator = "', '"
            val prefix = "('"
            val postfix = "')"
            // Quotes inside ids are doubled so they cannot end the SQL string literal
            val escapedIds = ids.map { it.toString().replace("'", "''") }
            // For ids a and b'c this yields ('a', 'b''c'), a parenthesised list ready for the IN
            // clause.
            val placeholders = CollectionsKt.S(escapedIds, separator, prefix, postfix, null, 56)
            val query = "\n    " +
                    "SELECT raw_json_id, raw_json_data\n    " +
                    "FROM raw_json\n    " +
                    "WHERE raw_json_id IN\n " +
                    placeholders
            val selection = emptyArray<String>()
            // The returned cursor goes back to the caller, who must close it.
            val cursor = db.rawQuery(query, selection)
            cursor
        }
        28 -> {
            val other = value as vh.j
            val entry = target as xg.a_2
            val entryId = entry.a
            val otherId = other.a
            // Entries match only by their a field, so other fields do not affect the result.
            otherId == entryId
        }
        else -> {
            val tokens = value as Map<*, *>
            val tracker = target as d1_2
            val handler = tracker.d as Handler
            // Passing the map as the token removes only the callbacks and messages posted with
            // that same object.
            handler.removeCallbacksAndMessages(tokens)
            Unit
        }
    }

    /**
     * Fixes kind 7, so instances made this way always run the list-conversion branch.
     */
    constructor(itemInfo: e0_2, target: com.moloco.sdk.common_adapter_internal.a_2) : this(target, 7)
}
