/*
 * Measures how long each library category takes to load and reports it once. trackCategoryLoad
 * adds each LibraryDetail uuid to its category's CategoryInfo, and onDetailRemoved takes it out.
 * When the set goes from non-empty to empty, the elapsed time is logged as
 * library_category_load_time and the category is marked loaded in memory and in UserRecord, so
 * isCategoryRecorded then makes trackCategoryLoad ignore that category. Separately, scheduleReport
 * debounces each uuid by 1.5 s on the background handler before marking it seen, and
 * cancelPendingReport withdraws a queued task.
 */
package app.usage

import android.os.Bundle
import app.analytics.Analytics
import dispatch.HandlerHolder
import reporting.AdBundleHelper
import com.renleria.puzzle.data.model.JigsawDetail
import com.renleria.puzzle.data.model.LibraryDetail

object LibraryLoadTracker {

    /** 待执行的条目键 -> 延迟任务 */
    val pendingReports = mutableMapOf<String, Runnable>()

    /** 当前分类下已处理过的 uuid 集合 */
    val seenUuids = mutableSetOf<String>()

    /** 上一次调度时的分类键 */
    var lastCategory = ""

    /** 已加载完成的分类名称集合 */
    val loadedCategories = mutableSetOf<String>()

    /**
     *跟踪分类加载进度状态
     *String：分类名称，CategoryInfo：分类名称、开始时间及尚未加载完成的图片 uuid 集合
     */
    val categoryInfos = mutableMapOf<String, CategoryInfo>()

    /**
    记录分类加载
     */
    fun trackCategoryLoad(detail: JigsawDetail) {
        // 仅处理来自 Library 数据源的详情条目
        if (detail !is LibraryDetail) return

        // 分类已加载完成则不再记录
        if (isCategoryRecorded(detail.category)) return

        // 获取当前分类的加载信息；若不存在则创建并加入缓存
        val info = synchronized(categoryInfos) { categoryInfos[detail.category] }
            ?: CategoryInfo(
                detail.category,
                System.currentTimeMillis()
            ).also {
                // A newly created entry already holds this uuid, so the contains check below
                // returns at once for it.
                it.imageList.add(detail.uuid)
                synchronized(categoryInfos) { categoryInfos[it.name] = it }
            }

        // 若分类信息已存在但图片 UUID 尚未加入，则加入列表
        if (!info.imageList.contains(detail.uuid)) {
            info.imageList.add(detail.uuid)
        } else {
            return // 已记录过该图片 UUID，直接返回
        }

    }

    /**
     * 取消该条目待执行的延迟任务。
     */
    fun cancelPendingReport(detail: JigsawDetail) {
        // This builds the same string as scheduleReport's uuidKey (source key + category + uuid),
        // so it finds the task that method queued.
        val reportKey = detail.source.key + detail.category + detail.uuid
        val runnable = synchronized(pendingReports) { pendingReports.remove(reportKey) }
        if (runnable != null) {
            // Removing the Runnable stops it only if it has not run yet; if it has already run,
            // the call does nothing.
            HandlerHolder.backgroundHandler.value.removeCallbacks(runnable)
        }
    }

    /**
     * 检查分类是否已加载完成，已完成的分类会被缓存到内存集合
     * @param category 分类名称
     * @return true 表示该分类已加载完成，false 表示未完成
     */
    fun isCategoryRecorded(category: String): Boolean {
        synchronized(loadedCategories) {
            // 若分类尚未加入集合，则查询 UserRecord 中的持久化记录
            if (!loadedCategories.contains(category)) {
                // Only a positive stored flag is cached in memory; a category not yet loaded is
                // read again from UserRecord on every call.
                val recorded = UserRecord.instance.isCategoryLoaded(category)
                // 持久化记录中也没有则认为尚未完成
                if (!recorded) {
                    return false
                }
                loadedCategories.add(category)
            }
            return true
        }
    }

    /**
     *执行清除操作
     */
    fun onDetailRemoved(detail: JigsawDetail) {
        // The report fires only on the transition from non-empty to empty, and the map entry is
        // dropped at that point, so later removals for the category return at the lookup.
        if (detail !is LibraryDetail) return

        // 获取该分类的加载信息；若不存在则直接返回
        val info = synchronized(categoryInfos) { categoryInfos[detail.category] } ?: return

        // 记录移除前列表是否为空
        val wasEmpty = info.imageList.isEmpty()

        // 从分类图片 UUID 列表中移除指定条目
        info.imageList.remove(detail.uuid)

        // 若此前列表非空且移除后为空，则上报分类加载完成事件并更新状态
        if (!wasEmpty && info.imageList.isEmpty()) {
            // 从缓存中移除该分类信息
            synchronized(categoryInfos) { categoryInfos.remove(detail.category) }

            // 计算加载耗时（毫秒）
            val loadTime = kotlin.math.abs(System.currentTimeMillis() - info.startTime)

            // 构造上报参数
            val reportBundle = Bundle()
            // The value logged is the absolute time since the category's first tracked uuid,
            // passed through AdBundleHelper.clampDuration with 3 and 0.
            reportBundle.putLong(
                "total_duration",
                AdBundleHelper.clampDuration(3, loadTime, 0L)
            )
            reportBundle.putString("sort", info.name)

            Analytics.logEvent(reportBundle, "library_category_load_time")

            // 标记分类已加载
            markCategoryLoaded(info.name, true)
        }

    }

    /**
     *标记分类加载成功
     */
    fun markCategoryLoaded(category: String, success: Boolean) {
        // The in-memory set is updated even when success is false. Only storage records the flag.
        synchronized(loadedCategories) {
            if (!loadedCategories.contains(category)) {
                loadedCategories.add(category)
            }
        }
        // 持久化分类加载状态
        UserRecord.instance.setCategoryLoaded(category, success)
    }

    /**
     * 为 JigsawDetail 安排延迟任务。
     * 内部使用 [pendingReports] 进行防抖，1.5 秒后执行。
     */
    fun scheduleReport(detail: JigsawDetail) {
        // The key joins source key and category. Switching to another key clears seenUuids, so
        // only uuids of the most recent category are remembered.
        val category = detail.source.key + detail.category
        if (category != lastCategory) {
            // 分类变化时重置已处理集合
            synchronized(seenUuids) { seenUuids.clear() }
            lastCategory = category
        }

        // 快速检查：若 uuid 已被标记为已处理，则不再重复入队作业
        synchronized(seenUuids) { if (seenUuids.contains(detail.uuid)) return }

        // 每个 uuid 的 key，包含数据源与分类
        val uuidKey = category + detail.uuid
        // When it runs, the task adds the uuid to seenUuids. After that, scheduleReport returns
        // early for that uuid while the category key stays the same.
        val newRunnable = Runnable {
            synchronized(seenUuids) { seenUuids.add(detail.uuid) }
        }

        // Cancelling and replacing the older task restarts the delay on each call. For example,
        // calls at 0 s and 1 s mark the uuid at 2.5 s.
        synchronized(pendingReports) {
            // 若已存在同一 uuid 的待执行任务，则取消并替换
            pendingReports.remove(uuidKey)?.let { existing -> HandlerHolder.backgroundHandler.value.removeCallbacks(existing) }
            pendingReports[uuidKey] = newRunnable
        }

        // 1.5 秒防抖：到时执行任务
        HandlerHolder.backgroundHandler.value.postDelayed(newRunnable, 1500L)
    }


}
