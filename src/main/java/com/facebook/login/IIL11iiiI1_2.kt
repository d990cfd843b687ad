package com.facebook.login

import android.os.Bundle
import com.facebook.IILiiIiLIi1i
import com.facebook.internal.ilIiIiIl11llL_2

// Forwards the web dialog result to the login handler.
class IIL11iiiI1_2(
    private val handler: WebViewLoginMethodHandler,
    private val request: LoginClient.Request
) : ilIiIiIl11llL_2 {

    /**
     * Passes the request saved at construction, with the dialog's bundle and error unchanged.
     */
    override fun i1lLLiILI(bundle: Bundle?, error: IILiiIiLIi1i?) {
        handler.IILiiIiLIi1i(request, bundle, error)
    }
}
