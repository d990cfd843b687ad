/*
 * Holds four untyped slots whose meaning depends on the role in use: building a typeface, binding
 * a select view, forwarding media events from a child source, or sending queued messages. As a
 * select binder, second is the DivSelectView, first the zc_2 definition, third an error collector
 * and fourth the expression resolver. As an event forwarder, first is the child id and fourth the
 * source. Every event callback first runs updateDispatchers, drops the event when it returns
 * false, and otherwise passes load data with remapped times to the dispatcher in second.
 */
package app.select

import android.os.Message
import com.yandex.div.core.view2.divs.widgets.DivSelectView
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.LinkedBlockingDeque
import kotlin.coroutines.CoroutineContext
import visibility.g0_2
import wj.h7_2
import wj.zc_2
import x9.q0_2
import xm.f0_2
import z4.b0_2
import z4.s_2
import z4.x_2

class SelectViewBinder : hh.f, b0_2, a4.f {
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var fourth: Any? = null

    fun applyTypeface(view: DivSelectView, div: zc_2, resolver: kj.h) {
        val fontFamilyExpr = div.k
        // Font family and weight value are optional expressions and become null when absent; the
        // weight itself is required. The typeface is built by the object in second, so this method
        // expects second to hold a v7.b_2 rather than the view.
        val fontFamily = if (fontFamilyExpr != null) fontFamilyExpr.a(resolver) as String? else null
        val fontWeight = div.n.a(resolver) as h7_2
        val fontWeightValueExpr = div.o
        val fontWeightValue = if (fontWeightValueExpr != null) fontWeightValueExpr.a(resolver) as Long? else null
        view.setTypeface((second as v7.b_2).d(fontFamily, fontWeight, fontWeightValue))
    }

    /**
     * The event callbacks share this shape: update the dispatchers, then forward the adjusted load
     * data to the matching method of the dispatcher in second.
     */
    override fun c(windowIndex: Int, mediaPeriodId: x_2?, mediaLoadData: s_2) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            (second as a4.e).b(adjustLoadData(mediaLoadData))
        }
    }

    override fun d(value: Any?) {
        val selected = value as String
        val resolver = fourth as kj.h
        // The sequence is lazy, so matching stops as soon as a second option with the same value
        // is found.
        val iterator = (first as zc_2).x.asSequence()
            .filter { option -> option.b.a(resolver) == selected }
            .iterator()
        val hasNext = iterator.hasNext()
        val errors = third as ei.b_2
        val text: CharSequence
        // No match reports an error and clears the text. Several matches also report an error but
        // still use the first option.
        if (!hasNext) {
            errors.b(Throwable("No option found with value = \"$selected\""))
            text = ""
        } else {
            val option = iterator.next()
            if (iterator.hasNext()) {
                errors.b(Throwable("Multiple options found with value = \"$selected\", selecting first one"))
            }
            val textExpr = option.a
            // The expression in a is used when non-null, otherwise the one in b, and either is
            // resolved to the displayed text.
            text = (textExpr ?: option.b).a(resolver) as CharSequence
        }
        (second as DivSelectView).setText(text)
    }

    override fun e(windowIndex: Int, mediaPeriodId: x_2?, loadEventInfo: z4.n_2, mediaLoadData: s_2) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            (second as a4.e).f(loadEventInfo, adjustLoadData(mediaLoadData))
        }
    }

    override fun f(windowIndex: Int, mediaPeriodId: x_2?, loadEventInfo: z4.n_2, mediaLoadData: s_2) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            (second as a4.e).c(loadEventInfo, adjustLoadData(mediaLoadData))
        }
    }

    override fun g(valueUpdater: bi.j) {
        (second as DivSelectView).valueUpdater = valueUpdater
    }

    override fun h(
        windowIndex: Int,
        mediaPeriodId: x_2?,
        loadEventInfo: z4.n_2,
        mediaLoadData: s_2,
        error: IOException,
        wasCanceled: Boolean
    ) {
        // The error and cancel flag pass through unchanged; only the load data is adjusted.
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            (second as a4.e).e(loadEventInfo, adjustLoadData(mediaLoadData), error, wasCanceled)
        }
    }

    override fun i(windowIndex: Int, mediaPeriodId: x_2?, loadEventInfo: z4.n_2, mediaLoadData: s_2) {
        if (updateDispatchers(windowIndex, mediaPeriodId)) {
            (second as a4.e).d(loadEventInfo, adjustLoadData(mediaLoadData))
        }
    }

    // Recreates the event dispatchers when the child window or period differs from the cached one.
    fun updateDispatchers(windowIndex: Int, mediaPeriodId: x_2?): Boolean {
        // If the source cannot map a non-null period id, false is returned before either
        // dispatcher is touched. A null id simply maps to null.
        val source = fourth as z4.i
        val id = first
        val childPeriodId: x_2?
        if (mediaPeriodId != null) {
            childPeriodId = source.r(id, mediaPeriodId)
            if (childPeriodId == null) {
                return false
            }
        } else {
            childPeriodId = null
        }
        val childWindowIndex = source.t(id, windowIndex)
        val mediaDispatcher = second as a4.e
        // The dispatcher in second is rebuilt from source.c.c, and the one in third from
        // source.d.c. Each is rebuilt only when its cached window index or period id differs, so
        // repeated events for the same child reuse them.
        if (mediaDispatcher.a != childWindowIndex || !o5.x_2.a(mediaDispatcher.b, childPeriodId)) {
            second = a4.e(source.c.c, childWindowIndex, childPeriodId)
        }
        val drmDispatcher = third as a4.e
        if (drmDispatcher.a != childWindowIndex || !o5.x_2.a(drmDispatcher.b, childPeriodId)) {
            third = a4.e(source.d.c, childWindowIndex, childPeriodId)
        }
        return true
    }

    fun adjustLoadData(mediaLoadData: s_2): s_2 {
        val source = fourth as z4.i
        val id = first
        val startTime = mediaLoadData.d
        val adjustedStart = source.s(id, startTime)
        val endTime = mediaLoadData.e
        val adjustedEnd = source.s(id, endTime)
        // When neither time changes, the original object is returned and no copy is made.
        // Otherwise a new one keeps the data type, track type and format.
        if (adjustedStart == startTime && adjustedEnd == endTime) {
            return mediaLoadData
        }
        val trackType = mediaLoadData.b
        val format: g0_2 = mediaLoadData.c
        val dataType = mediaLoadData.a
        return s_2(dataType, trackType, format, adjustedStart, adjustedEnd)
    }

    fun sendMessages(messageCode: Int) {
        val messages = ArrayList<Message>()
        (third as LinkedBlockingDeque<*>).drainTo(messages)
        // The new message has no target, and both of its int arguments are zero.
        val message: Message = Message.obtain(null, messageCode, 0, 0)
        messages.add(message)
        // The batch is handed to a q0_2 block, started in a scope built from the coroutine context
        // in first.
        f0_2.B(f0_2.c(first as CoroutineContext), null, null, q0_2(this, messages, null), 3)
    }

    companion object {
        // Picks the most recent message with the given code; the first one wins on equal times.
        @JvmStatic
        fun latestWithCode(binder: SelectViewBinder, messages: ArrayList<Message>, code: Int): Message? {
            // Returns null when no message carries the code.
            return messages.filter { it.what == code }.maxByOrNull { it.`when` }
        }
    }
}
