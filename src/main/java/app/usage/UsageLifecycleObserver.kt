/*
 * One observer class whose mode selects one of three independent kinds of lifecycle handling, with
 * all state held in shared singletons. Mode 0 times foreground sessions: onResume reports the
 * background gap and starts the five-minute ticker, onPause reports the foreground span, and
 * onCreate reports and resets banner counters and reports leftover stored active time. Mode 1 sets
 * install-age flags, runs the 60-second flush loop on the first day until 30 active minutes, and
 * logs retention events once per local day. Other modes accumulate paused time into enabled
 * ScreenTracker counters and report network access.
 */
package app.usage

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ads.AdState
import app.analytics.Analytics
import app.analytics.EventSource
import app.util.CoroutineUtils
import app.debug.DebugFlags
import android.text.format.DateUtils
import app.screen.ScreenTracker
import app.session.AdTimerRegistry
import app.session.condition.EventType
import app.tracking.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * 生命周期监听器，按 mode 区分用途：
 *
 * mode: 0 = 前后台时长统计
 *       1 = 安装时长标记、活跃时长刷新与留存统计
 *       其他 = 暂停时长累计与网络状态上报
 */
class UsageLifecycleObserver(val mode: Int) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        when (mode) {
            // === mode 0: 开始计时，并上报上次暂停后的时长 ===
            0 -> {
                val now = System.currentTimeMillis()
                UsageReporter.sessionStartTime = now
                // sessionStopTime is 0 until the first pause, so the first resume reports nothing.
                // After that, the gap is clamped to four hours and sent as status 0, which also
                // attaches adId and adType.
                if (UsageReporter.sessionStopTime != 0L) {
                    val duration = (now - UsageReporter.sessionStopTime).coerceIn(0L, 14400 * 1000L)
                    UsageReporter.reportDuration(0, duration)
                    UsageReporter.sessionStopTime = 0L
                }
                // Cancelling any previous ticker keeps only one running, and the new ticker
                // measures from this resume.
                UsageReporter.timerJob?.cancel(null)
                UsageReporter.timerJob = CoroutineUtils.launchOn(Dispatchers.Default) { activeTimeTicker(it) }
            }
            // === mode 1: 记录开始时间 + 启动定时刷新 ===
            1 -> {
                DebugFlags.lastStartTime = System.currentTimeMillis()
                // This uses the same guard as onCreate: first day, under 1,800,000 ms active, and
                // no loop running. Because onPause clears flushJob, a later resume can restart the
                // loop.
                if (DebugFlags.withinFirstDay && UserRecord.instance.activeTime() < 1800 * 1000L && DebugFlags.flushJob == null) {
                    DebugFlags.flushJob = CoroutineUtils.launchOn(Dispatchers.Default) { periodicFlushTask(it) }
                }
            }
            // === default: 结束暂停，将暂停时长累计到已启用的计数 ===
            else -> {
                ScreenTracker.paused = false
                // A pausedAt of 0 means no pause was recorded. The gap is added only to counters
                // whose flag is on, then pausedAt is cleared so the same pause is not counted
                // twice.
                if (ScreenTracker.pausedAt != 0L) {
                    val duration = (System.currentTimeMillis() - ScreenTracker.pausedAt).coerceAtLeast(0L)
                    if (ScreenTracker.firstTrackingEnabled) ScreenTracker.firstPausedDuration += duration
                    if (ScreenTracker.secondTrackingEnabled) ScreenTracker.secondPausedDuration += duration
                    if (ScreenTracker.thirdTrackingEnabled) ScreenTracker.thirdPausedDuration += duration
                    if (ScreenTracker.fourthTrackingEnabled) ScreenTracker.fourthPausedDuration += duration
                    ScreenTracker.pausedAt = 0L
                }
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        when (mode) {
            // === mode 0: 暂停计时 ===
            0 -> {
                val now = System.currentTimeMillis()
                UsageReporter.sessionStopTime = now
                // Only a resumed session is reported. Clearing sessionStartTime afterwards makes a
                // second pause in a row report nothing, though it still updates sessionStopTime.
                if (UsageReporter.sessionStartTime != 0L) {
                    val duration = (now - UsageReporter.sessionStartTime).coerceIn(0L, 14400 * 1000L)
                    UsageReporter.timerJob?.cancel(null)
                    UsageReporter.timerJob = null
                    val record = UserRecord.instance
                    // This report covers the whole session, so the ticker's stored additions are
                    // backed out, floored at 0. Whatever remains after a session that never
                    // reaches onPause is reported by onCreate in mode 0.
                    UserRecord.userLastActiveTime = (record.lastActiveTime() - duration).coerceAtLeast(0L)
                    record.putLong("user_last_active_time", UserRecord.userLastActiveTime)
                    UsageReporter.reportDuration(1, duration)
                    UsageReporter.sessionStartTime = 0L
                }
            }
            // === mode 1: 保存活跃时长 + flush ===
            1 -> {
                // If no resume stamped lastStartTime, using now makes the stored span 0 instead of
                // the whole epoch.
                if (DebugFlags.lastStartTime <= 0L) DebugFlags.lastStartTime = System.currentTimeMillis()
                val record = UserRecord.instance
                // The span from the last resume to now is set on the record before activeTime() is
                // read for the 30-minute check below.
                record.activeUserActiveTime = System.currentTimeMillis() - DebugFlags.lastStartTime
                DebugFlags.flushJob?.cancel(null)
                DebugFlags.flushJob = null
                if (DebugFlags.withinFirstDay && record.activeTime() < 1800 * 1000L) {
                    DebugFlags.flush()
                }
            }
            // === default: 标记暂停并记录暂停开始时间 ===
            else -> {
                ScreenTracker.paused = true
                ScreenTracker.pausedAt = System.currentTimeMillis()
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        when (mode) {
            // === mode 0: 报告并重置广告统计，补报上次遗留的活跃时长 ===
            0 -> {
                // The four banner counters are logged together as banner_stat. Afterwards only the
                // request, impression and load-failure counters are set back to 0.
                if (AdState.requestCount() > 0) {
                    val reportBundle = Bundle()
                    reportBundle.putInt("requests_num", AdState.requestCount())
                    reportBundle.putInt("impressions_num", AdState.impressionCount())
                    reportBundle.putInt("load_failure_num", AdState.loadFailureCount())
                    reportBundle.putInt("show_failure_num", AdState.showFailureCount())
                    Analytics.logEvent(reportBundle, "banner_stat")
                    AdState.setRequestCount(0); AdState.setImpressionCount(0); AdState.setLoadFailureCount(0)
                }
                val record = UserRecord.instance
                // A positive stored value is time the ticker added that no pause backed out. It is
                // reported as status 1, clamped to four hours, then zeroed in memory and in
                // storage.
                if (record.lastActiveTime() > 0L) {
                    UsageReporter.reportDuration(
                        1,
                        (record.lastActiveTime()).coerceIn(0L, 14400 * 1000L),
                    )
                    UserRecord.userLastActiveTime = 0L
                    record.putLong("user_last_active_time", 0L)
                }
            }
            // === mode 1: 根据安装时长设置标记，并统计留存 ===
            1 -> {
                val installTime = AdTimerRegistry.latest().time
                // The gap is in milliseconds from the latest AdTimerRegistry time, and abs()
                // treats a future time the same as a past one.
                val deltaHours = Math.abs(System.currentTimeMillis() - installTime)
                DebugFlags.withinFirstDay = false; DebugFlags.withinSecondDay = false; DebugFlags.withinThirdDay = false
                // The flags nest. For example, a 30-hour gap fails the 24 h test and passes the 48
                // h one, so it sets only withinSecondDay and withinThirdDay; past 72 hours all
                // three stay false.
                when {
                    deltaHours <= 24 * 3600_000L -> { DebugFlags.withinFirstDay = true; DebugFlags.withinSecondDay = true; DebugFlags.withinThirdDay = true }
                    deltaHours <= 2 * 24 * 3600_000L -> { DebugFlags.withinSecondDay = true; DebugFlags.withinThirdDay = true }
                    deltaHours <= 3 * 24 * 3600_000L -> { DebugFlags.withinThirdDay = true }
                }
                if (DebugFlags.withinFirstDay && UserRecord.instance.activeTime() < 1800 * 1000L && DebugFlags.flushJob == null) {
                    DebugFlags.flushJob = CoroutineUtils.launchOn(Dispatchers.Default) { periodicFlushTask(it) }
                }

                // 今日首次进入时间：今天已记录过则不再统计留存
                val record = UserRecord.instance
                // -1 means the stored value is not loaded in this process yet, and storage returns
                // 0 when nothing was ever recorded.
                if (UserRecord.todayFirstIntoTime == -1L) {
                    UserRecord.todayFirstIntoTime = record.getLong("today_first_into_time", 0L)
                }
                val firstIntoTime = UserRecord.todayFirstIntoTime
                if (firstIntoTime <= 0L) {
                    val currentTime = System.currentTimeMillis()
                    UserRecord.todayFirstIntoTime = currentTime
                    record.putLong("today_first_into_time", currentTime)
                } else {
                    // If today's first entry is already recorded, the method ends after the
                    // InstallDay event, so the retention code runs at most once per local calendar
                    // day. The first entry ever and the first entry of a new day both reach the
                    // retention code below.
                    if (DateUtils.isToday(firstIntoTime)) {
                        AnalyticsTracker.track(EventType.InstallDay)
                        return
                    }
                    val currentTime = System.currentTimeMillis()
                    UserRecord.todayFirstIntoTime = currentTime
                    record.putLong("today_first_into_time", currentTime)
                }

                // 按 UTC 日历计算安装至今的天数差
                val installAt = AdTimerRegistry.latest().time
                val now = System.currentTimeMillis()
                var dayDiff = -1
                try {
                    // The formatter uses the default time zone, so each instant is cut to its
                    // local-date midnight before the UTC calendars read the year and day of year.
                    // Both instants go through the same steps, so their difference counts calendar
                    // days.
                    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                    val installCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    installCalendar.timeInMillis = installAt
                    val installDate: Date? = format.parse(format.format(installCalendar.time))
                    if (installDate != null) {
                        installCalendar.time = installDate
                    }
                    val nowCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    nowCalendar.timeInMillis = now
                    val nowDate: Date? = format.parse(format.format(nowCalendar.time))
                    if (nowDate != null) {
                        nowCalendar.time = nowDate
                    }
                    val installDayOfYear = installCalendar.get(Calendar.DAY_OF_YEAR)
                    val nowDayOfYear = nowCalendar.get(Calendar.DAY_OF_YEAR)
                    var year = installCalendar.get(Calendar.YEAR)
                    val nowYear = nowCalendar.get(Calendar.YEAR)
                    // Across years, the length of each year from the install year up to the year
                    // before now is added. Example: install on day 365 of a 365-day year and now
                    // day 2 of the next year gives 2 - 365 + 365 = 2.
                    if (year != nowYear) {
                        var daysOfYears = 0
                        while (year < nowYear) {
                            daysOfYears += if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) 366 else 365
                            year++
                        }
                        dayDiff = nowDayOfYear - installDayOfYear + daysOfYears
                    } else {
                        dayDiff = nowDayOfYear - installDayOfYear
                    }
                } catch (e: Throwable) {
                }

                // A failure in the try block leaves dayDiff at -1, so day becomes 0 and no branch
                // matches. Day 1 is the install day itself.
                val day = dayDiff + 1
                // Days 2 to 4 each advance only from the previous stored day, so a missed day
                // stops those events. Days 7 to 89 log their event on every qualifying day's first
                // entry with no stored-day check, and days 5, 6 and 90 or more log nothing.
                if (day == 1) {
                    UserRecord.instance.setRetentionDay(1)
                } else if (day == 2 && UserRecord.instance.retentionDay() == 1) {
                    UserRecord.instance.setRetentionDay(2)
                    Analytics.logSourcedEvent("retention_2", EventSource.AppLifecycle)
                } else if (day == 3 && UserRecord.instance.retentionDay() == 2) {
                    UserRecord.instance.setRetentionDay(3)
                    Analytics.logSourcedEvent("retention_3", EventSource.AppLifecycle)
                } else if (day == 4 && UserRecord.instance.retentionDay() == 3) {
                    UserRecord.instance.setRetentionDay(4)
                    Analytics.logSourcedEvent("retention_4", EventSource.AppLifecycle)
                } else if (day >= 7 && day < 14) {
                    UserRecord.instance.setRetentionDay(7)
                    Analytics.logSourcedEvent("retention_7", EventSource.AppLifecycle)
                } else if (day >= 14 && day < 30) {
                    UserRecord.instance.setRetentionDay(14)
                    Analytics.logSourcedEvent("retention_14", EventSource.AppLifecycle)
                } else if (day >= 30 && day < 90) {
                    UserRecord.instance.setRetentionDay(30)
                    Analytics.logSourcedEvent("retention_30", EventSource.AppLifecycle)
                }
                // InstallDay is tracked here after a new day's first entry, and also above when
                // today was already recorded.
                AnalyticsTracker.track(EventType.InstallDay)
            }
            // === default: 报告上网状态 ===
            else -> {
                // The Int from internetAccessStatus() is logged unchanged as internet_access.
                val isOnline = ScreenTracker.internetAccessStatus()
                val onlineBundle = Bundle()
                onlineBundle.putInt("internet_access", isOnline)
                Analytics.logEvent(onlineBundle, "app_network_status")
            }
        }
    }
}
