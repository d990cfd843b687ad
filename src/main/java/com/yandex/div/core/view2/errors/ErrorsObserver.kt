/*
 * Syncs the views it adds to a Div2View with each model it receives, in one of two modes picked by
 * model.a: a full-size DetailsViewGroup with text from the model, or a counter inside a full-size
 * FrameContainerLayout. Views are built lazily and kept on the ErrorViewBinder, along with the
 * last model, which each call stores at the end for the next comparison.
 */
package com.yandex.div.core.view2.errors

import app.dispatch.m_2
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.moloco.sdk.internal.publisher.s_2
import com.yandex.div.internal.widget.FrameContainerLayout
import ei.d_2
import ei.e

class ErrorsObserver(val binder: ErrorViewBinder) : (e) -> Unit {

    override fun invoke(model: e) {
        val binder = binder
        val lastError = binder.lastError
        val root = binder.root

        // True on the first call or when model.a flips, so views of the old mode are removed
        // before the new mode builds its own.
        if (lastError == null || model == null || lastError.a != model.a) {
            // Display mode changed - clear existing views
            binder.errorLayout?.let { root.removeView(it) }
            binder.errorLayout = null

            binder.detailsGroup?.let { root.removeView(it) }
            binder.detailsGroup = null
        }

        if (model != null) {
            val warningsCount = model.c
            val errorsCount = model.b

            if (model.a) {
                // details page
                if (binder.detailsGroup == null) {
                    val details = DetailsViewGroup(
                        root.context,
                        d_2(binder, 0),
                        d_2(binder, 1)
                    )
                    root.addView(details, ViewGroup.LayoutParams(-1, -1))
                    binder.detailsGroup = details
                }

                binder.detailsGroup?.let { details ->
                    var messageText = model.e
                    val logLevels = model.d

                    // Both counts positive, e.g. 2 errors and 3 warnings, passes model.d, two
                    // newlines and model.e to a_2.B; 0 warnings shows model.d alone; warnings with
                    // 0 errors keep model.e.
                    if (errorsCount > 0 && warningsCount > 0) {
                        messageText = androidx.compose.foundation.a_2.B(logLevels, "\n\n", messageText)
                    } else if (warningsCount <= 0) {
                        messageText = logLevels
                    }

                    details.d.text = messageText
                }
            } else {
                // Error counter
                if (model.b().isNotEmpty()) {
                    // Built once while model.b() stays non-empty; the counter is child 0 of the
                    // layout, which the update below relies on.
                    if (binder.errorLayout == null) {
                        val context = root.context
                        val counter = AppCompatTextView(context, null)

                        counter.setBackgroundResource(xg.e.error_counter_background)
                        counter.setTextSize(12f)
                        counter.setTextColor(Color.BLACK)
                        counter.gravity = Gravity.CENTER
                        counter.elevation = counter.getResources().getDimension(xg.d_2.div_shadow_elevation)
                        counter.setOnClickListener(m_2(binder, 15))

                        val displayMetrics = root.context.resources.displayMetrics
                        val size = s_2.O(24, displayMetrics)
                        val params = ViewGroup.MarginLayoutParams(size, size)
                        val margin = s_2.O(8, displayMetrics)
                        params.topMargin = margin
                        params.leftMargin = margin
                        params.rightMargin = margin
                        params.bottomMargin = margin

                        val layout = FrameContainerLayout(root.context, null)
                        layout.addView(counter, params)
                        // -1 is MATCH_PARENT for width and height, so the holder spans the root
                        // while the counter keeps its own size and margins.
                        root.addView(layout, -1, -1)

                        binder.errorLayout = layout
                    }
                } else {
                    binder.errorLayout?.let { root.removeView(it) }
                    binder.errorLayout = null
                }

                val counterView = binder.errorLayout?.getChildAt(0) as? AppCompatTextView
                if (counterView != null) {
                    counterView.text = model.b()
                    // Reset on every call because counts change without a rebuild: 1 warning and 2
                    // errors gives the combined background, warnings alone the warning one, 0
                    // warnings the error one.
                    counterView.setBackgroundResource(when {
                        warningsCount > 0 && errorsCount > 0 -> xg.e.warning_error_counter_background
                        warningsCount > 0 -> xg.e.warning_counter_background
                        else -> xg.e.error_counter_background
                    })
                }
            }
        }

        binder.lastError = model
        return Unit
    }
}
