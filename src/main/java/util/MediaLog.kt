/*
 * Logs errors under the tag "Media", with the throwable's stack trace if given.
 */
package util

import android.util.Log

object MediaLog {
    @JvmStatic
    fun e(message: String, error: Throwable?) {
        Log.e("Media", message, error)
    }
}
