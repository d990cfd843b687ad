/*
 * A coroutine loop adds the real elapsed time to UserRecord's last-active total every five minutes
 * and persists it. The loop ends when the scope is no longer active or when delay is cancelled.
 */
package app.usage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** 每 5 分钟写入一次新增的在线时长 */
internal suspend fun activeTimeTicker(scope: CoroutineScope) {
    if (!scope.isActive) return
    var lastTick = System.currentTimeMillis()
    delay(300 * 1000L)
    while (true) {
        val record = UserRecord.instance
        val now = System.currentTimeMillis()
        val delta = now - lastTick
        // Clamping to 0..14,400,000 ms (four hours) keeps a clock change or a long suspension from
        // adding a negative or huge step.
        UserRecord.userLastActiveTime = record.lastActiveTime() + delta.coerceIn(0L, 14400 * 1000L)
        record.putLong("user_last_active_time", UserRecord.userLastActiveTime)
        if (!scope.isActive) break
        lastTick = System.currentTimeMillis()
        delay(300 * 1000L)
    }
}
