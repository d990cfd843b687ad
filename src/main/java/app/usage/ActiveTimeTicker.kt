package app.usage

import um.k_2
import xm.c0_2
import xm.f0_2

/** 每 5 分钟写入一次新增的在线时长 */
internal suspend fun activeTimeTicker(scope: c0_2) {
    if (!f0_2.y(scope)) return
    var lastTick = System.currentTimeMillis()
    f0_2.n(300 * 1000L)
    while (true) {
        val record = UserRecord.instance
        val now = System.currentTimeMillis()
        val delta = now - lastTick
        // Each tick adds the time since the previous tick to the stored active time, with bounds 0
        // and 4 hours.
        UserRecord.userLastActiveTime = record.lastActiveTime() + k_2.g(delta, 0L, 14400 * 1000L)
        record.putLong("user_last_active_time", UserRecord.userLastActiveTime)
        if (!f0_2.y(scope)) break
        lastTick = System.currentTimeMillis()
        f0_2.n(300 * 1000L)
    }
}
