/*
 * A coroutine loop calls DebugFlags.flush every 60 s until 30 minutes of active time is reached or
 * the scope ends.
 */
package app.usage

import app.debug.DebugFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/** 每 60 秒调用一次 DebugFlags.flush()，直到活跃时长达到 30 分钟或协程不再活跃 */
internal suspend fun periodicFlushTask(scope: CoroutineScope) {
    DebugFlags.flushLoopStartTime = System.currentTimeMillis()
    // The limit is checked before each wait, so the flush after the limit is crossed still runs.
    while (scope.isActive && UserRecord.instance.activeTime() < 1800 * 1000L) {
        delay(60 * 1000L)
        DebugFlags.flush()
    }
}
