/*
 * Dialog click listener that routes a click to one of three R9 handlers for a JsResult, chosen by
 * caseIndex, or runs an inline sequence on a b0_2 for any other case. That sequence is skipped
 * when x2.a_2.b flags a3.f. Otherwise it passes null to three calls and stores
 * express_login_allowed as false in loginManager.c, reporting any throwable to x2.a_2.a.
 */
package app.ads

import android.content.DialogInterface
import android.webkit.JsResult
import com.facebook.login.b0_2
import com.inmobi.media.R9

class SwitchClickListener(val target: Any?, val caseIndex: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        when (caseIndex) {
            0 -> R9.b(target as JsResult, di, i)
            1 -> R9.c(target as JsResult, di, i)
            2 -> R9.a(target as JsResult, di, i)
            else -> {
                val loginManager = target as b0_2
                if (!x2.a_2.b(a3.f::class.java)) {
                    try {
                        com.facebook.f.f.s().c(null, true)
                        a.a_2.C(null)
                        com.facebook.j.f.y().a(null, true)
                        val editor = loginManager.c.edit()
                        editor.putBoolean("express_login_allowed", false)
                        editor.apply()
                    } catch (th: Throwable) {
                        x2.a_2.a(a3.f::class.java, th)
                    }
                }
            }
        }
    }
}
