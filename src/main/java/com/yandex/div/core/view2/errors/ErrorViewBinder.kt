/*
 * Binds an ErrorsObserver to errorModel for one Div2View. At construction the observer is added to
 * errorModel.d and invoked once with errorModel.j, so the current state appears at once; close()
 * closes the stored subscription and removes both views the observer may have added.
 */
package com.yandex.div.core.view2.errors

import com.google.android.gms.internal.ads.z3_2
import com.yandex.div.core.view2.Div2View
import com.yandex.div.internal.widget.FrameContainerLayout
import ei.a_2
import ei.e

class ErrorViewBinder(
    val root: Div2View,
    val errorModel: z3_2
) : yg.c_2 {

    var lastError: e? = null
    var errorLayout: FrameContainerLayout? = null
    var detailsGroup: DetailsViewGroup? = null

    val subscription: a_2 = run {
        val observer = ErrorsObserver(this)

        // Register the observer and hand it the current state
        (errorModel.d as LinkedHashSet<Any?>).add(observer)

        observer.invoke(errorModel.j as e)

        a_2(1, errorModel, observer)
    }

    override fun close() {
        subscription.close()
        root.removeView(errorLayout)
        root.removeView(detailsGroup)
    }
}
