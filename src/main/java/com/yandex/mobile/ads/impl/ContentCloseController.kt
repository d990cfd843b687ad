/*
 * Before close(), f() calls closeVerificationDialogController.a(context) instead of passing on;
 * after close() sets isClosed, f() goes straight to contentCloseListener.f(). close() also calls
 * closeVerificationDialogController.a().
 */
package com.yandex.mobile.ads.impl

import android.content.Context

class ContentCloseController(
    private val context: Context,
    private val closeVerificationDialogController: wz,
    private val contentCloseListener: hp
) : hp {

    private var isClosed: Boolean = false

    override fun f() {
        if (isClosed) {
            contentCloseListener.f()
        } else {
            closeVerificationDialogController.a(context)
        }
    }

    fun close() {
        isClosed = true
        closeVerificationDialogController.a()
    }
}
