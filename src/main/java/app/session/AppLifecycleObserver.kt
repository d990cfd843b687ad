/*
 * Tracks foreground stints in AdTimerRegistry: onStart stamps the start time and foreground start
 * only when they are unset, and onStop resets them.
 */
package app.session

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AppLifecycleObserver : DefaultLifecycleObserver {

    /** 离开前台：清空启动时间与本次前台计时 */
    override fun onStop(owner: LifecycleOwner) {
        AdTimerRegistry.startTime = 0L
        val record = AdTimerRegistry.record
        // 前台停留超过 1.5 秒时清除标记
        if (record.pending && record.stopTime > 0L && Math.abs(System.currentTimeMillis() - record.stopTime) > 1500L) {
            record.pending = false
        }
        record.foregroundStart = -1L
        record.stopTime = -1L
    }

    /** 回到前台：记录启动时间与本次前台计时 */
    override fun onStart(owner: LifecycleOwner) {
        if (AdTimerRegistry.startTime <= 0L) {
            AdTimerRegistry.startTime = System.currentTimeMillis()
        }
        val record = AdTimerRegistry.record
        val currentTimeMillis = System.currentTimeMillis()
        if (record.foregroundStart <= 0L) {
            record.foregroundStart = currentTimeMillis
        }
        AdTimerRegistry.record.stopTime = System.currentTimeMillis()
    }
}
