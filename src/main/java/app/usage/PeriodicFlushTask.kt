package app.usage

import app.debug.DebugFlags
import xm.c0_2
import xm.f0_2

/** 每 60 秒调用一次 DebugFlags.flush()，直到活跃时长达到 30 分钟或协程不再活跃 */
internal suspend fun periodicFlushTask(scope: c0_2) {
    DebugFlags.flushLoopStartTime = System.currentTimeMillis()
    while (f0_2.y(scope) && UserRecord.instance.activeTime() < 1800 * 1000L) {
        // The wait comes first, so the first flush happens 60 seconds after the loop starts.
        f0_2.n(60 * 1000L)
        DebugFlags.flush()
    }
}
