package app.settings

import android.content.Intent
import appcontext.AppContextHolder

/** The settings page's "Share" (kind 0): the system's share chooser with [text]. */
class ShareClickAction(private val text: String, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        AppContextHolder.appContext.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
