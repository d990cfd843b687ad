/*
 * Keeps lifetime and per-day counters for pictures opened, clicked and finished, stored through
 * the EventLogger from prefsLazy. Each counter field starts at -1, meaning not yet loaded. It is
 * read from storage on first use and written back on every change. The day counters share one
 * pattern: a stored first-of-day time is checked with DateUtils.isToday, and a time from an
 * earlier day resets the count to 1. Finishing a picture also fires milestone analytics events
 * keyed on the finished total and the DebugFlags day windows.
 */
package app.puzzle.stats


import com.renleria.puzzle.data.model.JigsawDetail

import app.debug.DebugFlags

import app.analytics.Analytics
import app.analytics.EventSource

import app.tracking.AnalyticsTracker

import app.session.condition.EventType


import storage.EventLogger
import app.banner.ui.LazyProvider

import android.text.format.DateUtils

object PuzzleStats {
    /**
     * The value is cast to EventLogger on every prefs() call, so whatever LazyProvider(15) yields
     * must be one, or the cast throws.
     */
    val prefsLazy: Lazy<Any?> = lazy(LazyProvider(15))

    fun prefs(): EventLogger = prefsLazy.value as EventLogger

    /**
     * A value of -1 in these fields means not yet read. Getters and record methods load the stored
     * value, with 0 as the default, the first time they see -1.
     */
    @JvmField
    var picOpenedCount = -1
    var firstOpenTime = -1L
    var todayPlayCount = -1

    var firstClickTime = -1L
    @JvmField
    var todayClickCount = -1

    //首次点击，前4张
    var firstPicId1: String? = null
    var firstPicId2: String? = null
    var firstPicId3: String? = null
    var firstPicId4: String? = null
    @JvmField
    var firstFourClickCount = -1

    @JvmField
    var finishedPicCount = -1
    var firstFinishTime = -1L
    var todayFinishedCount = -1

    /**
     * Raises the lifetime open count, then the per-day play count; the first open on a new day
     * stores the current time as that day's first time and resets the count to 1.
     */
    fun recordPicOpened() {
        picOpenedCount = getPicOpenedCount() + 1
        prefs().putInt("game_pic_opened", picOpenedCount)
        AnalyticsTracker.track(EventType.OpenPic)
        //解析首次打开大图的时间
        if (firstOpenTime == -1L) {
            firstOpenTime = prefs().getLong("today_first_pic_opened_time", 0L)
        }
        // Zero or less means no time was ever stored. Example: if the stored time is yesterday and
        // the count is 6, isToday is false, so the time becomes now and the count becomes 1. If
        // the stored time is today and the count is 6, the count is loaded if needed and becomes
        // 7.
        if (firstOpenTime <= 0L) {
            firstOpenTime = System.currentTimeMillis()
            prefs().putLong("today_first_pic_opened_time", firstOpenTime)
            todayPlayCount = 1
            prefs().putInt("today_pic_play_count", todayPlayCount)
        } else {
            if (!DateUtils.isToday(firstOpenTime)) {
                firstOpenTime = System.currentTimeMillis()
                prefs().putLong("today_first_pic_opened_time", firstOpenTime)
                todayPlayCount = 1
                prefs().putInt("today_pic_play_count", todayPlayCount)
            } else {
                if (todayPlayCount == -1) {
                    todayPlayCount = prefs().getInt("today_pic_play_count", 0)
                }
                todayPlayCount++
                prefs().putInt("today_pic_play_count", todayPlayCount)
            }
        }
    }

    fun getPicOpenedCount(): Int {
        if (picOpenedCount == -1) {
            picOpenedCount = prefs().getInt("game_pic_opened", 0)
        }
        return picOpenedCount
    }

    /**
     * Records the first four distinct picture ids clicked, then updates today's click count. A
     * uuid that matches any stored id is not counted again. The block runs while the count is at
     * most 4, so a new uuid at count 4 raises it to 5 with no id stored, and from then on the
     * block is skipped.
     */
    fun recordPicClick(detail: JigsawDetail) {
        if (getFirstFourClickCount() <= 4) {
            if (firstPicId1 == null) {
                firstPicId1 = prefs().getString("pic_click_first_1_id", null)
            }
            // Each stored id is loaded only when its field is null, so a slot that was never
            // filled is read from storage again on every click.
            if (firstPicId1 != detail.uuid) {
                if (firstPicId2 == null) {
                    firstPicId2 = prefs().getString("pic_click_first_2_id", null)
                }
                if (firstPicId2 != detail.uuid) {
                    if (firstPicId3 == null) {
                        firstPicId3 = prefs().getString("pic_click_first_3_id", null)
                    }
                    if (firstPicId3 != detail.uuid) {
                        if (firstPicId4 == null) {
                            firstPicId4 = prefs().getString("pic_click_first_4_id", null)
                        }
                        if (firstPicId4 != detail.uuid) {
                            firstFourClickCount = getFirstFourClickCount() + 1
                            prefs().putInt("pic_click_first_4_count", firstFourClickCount)
                            when (firstFourClickCount) {
                                1 -> { firstPicId1 = detail.uuid; prefs().putString("pic_click_first_1_id", detail.uuid) }
                                2 -> { firstPicId2 = detail.uuid; prefs().putString("pic_click_first_2_id", detail.uuid) }
                                3 -> { firstPicId3 = detail.uuid; prefs().putString("pic_click_first_3_id", detail.uuid) }
                                4 -> { firstPicId4 = detail.uuid; prefs().putString("pic_click_first_4_id", detail.uuid) }
                                else -> {}
                            }
                        }
                    }
                }
            }
        }
        //解析首次点击的数据
        if (firstClickTime == -1L) {
            firstClickTime = prefs().getLong("today_first_pic_click_time", 0L)
        }
        // Uses the same day rollover as recordPicOpened, except that the same-day branch loads the
        // count through getTodayClickCount.
        if (firstClickTime <= 0L) {
            firstClickTime = System.currentTimeMillis()
            prefs().putLong("today_first_pic_click_time", firstClickTime)
            todayClickCount = 1
            prefs().putInt("today_pic_click_count", todayClickCount)
        } else {
            if (!DateUtils.isToday(firstClickTime)) {
                firstClickTime = System.currentTimeMillis()
                prefs().putLong("today_first_pic_click_time", firstClickTime)
                todayClickCount = 1
                prefs().putInt("today_pic_click_count", todayClickCount)
            } else {
                todayClickCount = getTodayClickCount() + 1
                prefs().putInt("today_pic_click_count", todayClickCount)
            }
        }
    }

    /**
     * Returns the number of distinct first-clicked pictures, loading it from storage once.
     */
    fun getFirstFourClickCount(): Int {
        if (firstFourClickCount == -1) {
            firstFourClickCount = prefs().getInt("pic_click_first_4_count", 0)
        }
        return firstFourClickCount
    }

    fun getTodayClickCount(): Int {
        if (todayClickCount == -1) {
            todayClickCount = prefs().getInt("today_pic_click_count", 0)
        }
        return todayClickCount
    }

    var flagOne: Boolean? = false
    var flagTwo: Boolean? = false
    var flagThree: Boolean? = false
    var flagFour: Boolean? = false

    /**
     * Raises the lifetime and per-day finished counts the same way recordPicOpened does, then
     * sends analytics events for milestone totals.
     */
    fun recordPicFinished() {
        finishedPicCount = getFinishedPicCount() + 1
        prefs().putInt("game_finished_pic_count", finishedPicCount)
        //解析首次完成的数据
        if (firstFinishTime == -1L) {
            firstFinishTime = prefs().getLong("today_first_pic_finished_time", 0L)
        }
        if (firstFinishTime <= 0L) {
            firstFinishTime = System.currentTimeMillis()
            prefs().putLong("today_first_pic_finished_time", firstFinishTime)
            todayFinishedCount = 1
            prefs().putInt("today_pic_finished_count", todayFinishedCount)
        } else {
            if (!DateUtils.isToday(firstFinishTime)) {
                firstFinishTime = System.currentTimeMillis()
                prefs().putLong("today_first_pic_finished_time", firstFinishTime)
                todayFinishedCount = 1
                prefs().putInt("today_pic_finished_count", todayFinishedCount)
            } else {
                if (todayFinishedCount == -1) {
                    todayFinishedCount = prefs().getInt("today_pic_finished_count", 0)
                }
                todayFinishedCount++
                prefs().putInt("today_pic_finished_count", todayFinishedCount)
            }
        }
        AnalyticsTracker.track(EventType.CompletePic)
        // The total here already includes this finish. Example: a third finish within the first
        // day logs both the 24h three-picture event and day1_completion_3pic. An eighth finish
        // within the third day logs only the 72h event, because 8 has no day1 or day2 case.
        getFinishedPicCount().run {
            if (this == 3 && DebugFlags.withinFirstDay) {
                Analytics.logEvent("activity_24h_completion_3pic", EventSource.AppLifecycle)
            } else if (this == 8 && DebugFlags.withinThirdDay) {
                Analytics.logEvent("activity_72h_completion_8pic", EventSource.AppLifecycle)
            }
            if (DebugFlags.withinFirstDay) {
                when (this) {
                    1 -> Analytics.logEvent("day1_completion_1pic", EventSource.AppLifecycle)
                    2 -> Analytics.logEvent("day1_completion_2pic", EventSource.AppLifecycle)
                    3 -> Analytics.logEvent("day1_completion_3pic", EventSource.AppLifecycle)
                    4 -> Analytics.logEvent("day1_completion_4pic", EventSource.AppLifecycle)
                    5 -> Analytics.logEvent("day1_completion_5pic", EventSource.AppLifecycle)
                    7 -> Analytics.logEvent("day1_completion_7pic", EventSource.AppLifecycle)
                    10 -> Analytics.logEvent("day1_completion_10pic", EventSource.AppLifecycle)
                    else -> {}
                }
            }
            // This check is independent of the first-day block, so a fifth or seventh finish can
            // log both a day1 and a day2 event when both flags are true.
            if (DebugFlags.withinSecondDay) {
                when (this) {
                    5 -> Analytics.logEvent("day2_cumulative_completion_5pic", EventSource.AppLifecycle)
                    7 -> Analytics.logEvent("day2_cumulative_completion_7pic", EventSource.AppLifecycle)
                    else -> {}
                }
            }
        }
    }

    /** The player's life stage at a finish: the number of pictures finished so far, 1 to 4 for the first four. */
    fun lifeStage(): Int = getFinishedPicCount()

    /**
     * Returns the cached total, loading it once from game_finished_pic_count with 0 as the
     * default.
     */
    fun getFinishedPicCount(): Int {
        if (finishedPicCount == -1) {
            finishedPicCount = prefs().getInt("game_finished_pic_count", 0)
        }
        return finishedPicCount
    }
}
