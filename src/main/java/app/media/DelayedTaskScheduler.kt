/*
 * Debounces work per key: schedule stores the newest task and restarts that key's timer, so of
 * several calls inside the delay only the last one runs; cancel drops a key and can run its latest
 * task at once. Both maps change only under the one lock.
 */
package app.media

import app.util.CoroutineUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.coroutines.coroutineContext

/**
 * 按 key 去重执行延迟操作
 *
 * 1. 收到相同 key 的任务时，会取消之前的定时任务
 * 2. 支持取消定时任务， 也支持更新任务内容
 * 3. 取消时可以设置参数 immediate，立即执行一次最新任务
 *
 * @param delay 延迟时间（默认 1500ms）
 * @param task 要执行的逻辑
 */
object DelayedTaskScheduler {
    // 所有任务共用一把锁
    private val lock = Any()

    // 在同一把锁保护下访问
    private val jobs = mutableMapOf<String, Job>()

    // 按 key 保存的最新任务逻辑
    private val tasks = mutableMapOf<String, () -> Unit>()

    fun schedule(key: String, delay: Long = 1500L, task: () -> Unit) {
        synchronized(lock) {
            tasks[key] = task
            // E.g. calls at 0 ms and 1000 ms with the default 1500 ms: the first job is cancelled
            // while still waiting, and the second fires at 2500 ms.
            jobs[key]?.cancel()
        }
        val job = CoroutineUtils.launchOn(Dispatchers.IO) {
            delay(delay)
            // 在执行前再读取一次最新任务，避免传参快照
            val latest = synchronized(lock) { tasks[key] }
            runCatching { latest?.invoke() }
            val self = coroutineContext[Job]
            synchronized(lock) {
                // Clears the key only if no newer schedule has replaced this job in the map.
                if (jobs[key] === self) {
                    jobs.remove(key)
                    tasks.remove(key)
                }
            }
        }
        synchronized(lock) {
            jobs[key] = job
        }
    }

    /**
     * 立即取消指定 key 的定时任务，并可选择是否立即执行一次逻辑
     */
    fun cancel(key: String, immediate: Boolean = false) {
        runCatching {
            val task =  synchronized(lock) {
                jobs[key]?.cancel()
                jobs.remove(key)
                val task = if (immediate) tasks[key] else null
                tasks.remove(key)
                task
            }
            // 立即防抖：取消后，根据需求立即执行最新任务内容
            task?.let { t -> CoroutineUtils.launchOn(Dispatchers.IO) { t() } }
        }
    }
}
