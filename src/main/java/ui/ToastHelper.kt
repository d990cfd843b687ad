/*
 * Shows short toasts with the application context from any thread; both resource-id calls resolve
 * the text and end in showText.
 */
package ui

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import appcontext.AppContextHolder

/** Short toasts, shown on the main thread. */
object ToastHelper {
    @JvmStatic
    fun showText(text: CharSequence) {
        val context = AppContextHolder.appContext
        // Toast.makeText needs a looper thread, so calls from other threads are posted to the main
        // looper instead of running here.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
        }
    }

    @JvmStatic
    fun showToast(resId: Int) = showText(AppContextHolder.appContext.getText(resId))

    @JvmStatic
    fun show(resId: Int) = showToast(resId)
}
