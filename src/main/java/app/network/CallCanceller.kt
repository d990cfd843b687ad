/*
 * Adapts an OkHttp Call to Cancellable, so cancelling aborts that request.
 */
package app.network

import images.Cancellable
import okhttp3.Call

class CallCanceller(val call: Call) : Cancellable {
    override fun cancel() {
        call.cancel()
    }
}
