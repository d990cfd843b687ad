/*
 * Runs one of several parameterless static actions chosen by caseIndex, and any number outside 0
 * to 11 falls through to FunctionUtils.a(). Case 10 does its own work: unless x2.a_2.b flags
 * v2.a_2, it fetches the activity system service through com.facebook.w_2.a() and passes it to
 * v2.a_2.a.
 */
package app.ads

import android.app.ActivityManager
import com.inmobi.media.E9
import com.inmobi.media.Hb
import com.inmobi.media.Lc
import com.inmobi.media.Y1
import com.inmobi.media.b3_2
import com.inmobi.media.n2_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.smaato.sdk.core.util.fi.FunctionUtils

class SimpleRunnable(val caseIndex: Int) : Runnable {
    override fun run() {
        when (caseIndex) {
            0 -> E9.a()
            1 -> Hb.f()
            2 -> Lc.b()
            3 -> Y1.a()
            4 -> b3_2.K()
            5 -> b3_2.M()
            6 -> b3_2.O()
            7 -> b3_2.I()
            8 -> n2_2.a()
            9 -> InMobiSdk.b()
            10 -> if (!x2.a_2.b(v2.a_2::class.java)) {
                try {
                    val systemService = com.facebook.w_2.a().getSystemService("activity")
                    v2.a_2.a(systemService as ActivityManager)
                } catch (e: Exception) {
                } catch (e: Throwable) {
                    x2.a_2.a(v2.a_2::class.java, e)
                }
            }
            11 -> InMobiUnifiedIdService.a()
            else -> FunctionUtils.a()
        }
    }
}
