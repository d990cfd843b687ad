/*
 * Maps an integer case to one settings or debug action and runs that action when invoked.
 * Factory-style cases return the object they build; the other cases return the action's result or
 * Unit. Cases 1, 4, 5, 6, 7, 8 and 9 build key-value stores, an analytics logger, the Room
 * database, app and install info, or remote settings. The other cases share text, navigate back,
 * switch on debug mode, record revenue, ad, usage and puzzle events, or show test ads. Case 7 uses
 * the private compareVersions to tell whether the stored version differs from the current one, and
 * cases 7 and 8 write first-seen values into SystemInfo.envStore.
 */
package app.settings

import ads.AdState
import ads.DebugLoggerHub
import app.analytics.AnalyticsLogger
import android.app.ActivityManager
import androidx.core.content.ContextCompat
import androidx.room.Room
import com.renleria.analysis.AnalysisGooglePlay
import com.renleria.puzzle.data.db.JigsawDb
import appcontext.AppContextHolder
import database.DbConfig
import debug.DebugSettings
import app.session.AppInfo
import env.InstallInfo
import app.session.RemoteSettings
import env.SystemInfo
import app.navigation.BackRoute
import logging.Logger
import metrics.UserStats
import persistence.StoreFactory
import res.StringRes
import app.revenue.RevenueManager
import app.launch.ShareRouter
import app.puzzle.stats.PuzzleStats
import storage.KeyValueStore
import app.usage.UserRecord
import kotlin.jvm.functions.Function0

/**
 * caseIndex picks one action. Indices outside 0..28 fall back to a back navigation, the same
 * as case 2. Side-effect-only cases return Unit.
 */
class ActionDispatcher(@JvmField val caseIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            var title: String? = null
            val serviceRes = StringRes.settings_service
            if (serviceRes != 0) {
                try {
                    title = AppContextHolder.appContext.resources.getString(serviceRes)
                } catch (e: Throwable) {
                }
            }
            ShareRouter.shareText(
                title!!,
                "https://docs.example/terms_of_services.html"
            )
            Unit
        }
        1 -> KeyValueStore(StoreFactory.defaultInstance(), "setting_record")
        2 -> ShareRouter.launcher.navigate(BackRoute())
        3 -> {
            Logger.log("\u8fdb\u5165Debug\u6a21\u5f0f")
            DebugSettings.debugMode.value = true
            Unit
        }
        4 -> {
            SystemInfo.remoteSettings
            var analytics: AnalyticsLogger? = null
            try {
                // The no-arg constructor is made accessible and invoked by reflection. Any
                // exception leaves analytics null, so this case returns null when construction
                // fails.
                val constructor = AnalysisGooglePlay::class.java.getDeclaredConstructor()
                constructor.isAccessible = true
                analytics = constructor.newInstance() as AnalyticsLogger
            } catch (e: Exception) {
            }
            analytics
        }
        5 -> {
            val context = AppContextHolder.appContext
            val prefix = DbConfig.namePrefix
            Room.databaseBuilder(context, JigsawDb::class.java, prefix + "jigsaw.db").build()
        }
        6 -> KeyValueStore(StoreFactory.defaultInstance(), "appEnv")
        7 -> {
            // A missing key is treated as a first run: the current version is stored, reported as
            // lastVersion, and versionChanged is true.
            var lastVersion = SystemInfo.envStore.getString("last_version", null)
            val isNewVersion: Boolean
            if (lastVersion == null) {
                SystemInfo.envStore.putString("last_version", "1.0.7")
                lastVersion = "1.0.7"
                isNewVersion = true
            } else if (compareVersions("1.0.7", lastVersion) == 0) {
                isNewVersion = false
            } else {
                SystemInfo.envStore.putString("last_version", "1.0.7")
                isNewVersion = true
            }
            val context = AppContextHolder.appContext
            // Any exception during the memory lookup yields 0 for memorySize.
            val totalMem = runCatching {
                val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)
                val info = ActivityManager.MemoryInfo()
                activityManager?.getMemoryInfo(info)
                info.totalMem
            }.getOrNull() ?: 0L
            AppInfo(pkName = context.packageName, memorySize = totalMem, versionChanged = isNewVersion, lastVersion = lastVersion)
        }
        8 -> {
            // The -1 default marks a missing key. Any value at or below 0 is treated as a fresh
            // install and replaced by the current time in milliseconds.
            var installTime = SystemInfo.envStore.getLong("install_time", -1L)
            var isNewInstall = false
            if (installTime <= 0L) {
                installTime = System.currentTimeMillis()
                SystemInfo.envStore.putLong("install_time", installTime)
                isNewInstall = true
            }
            // launchTime is set only while it is still unset, so repeated calls keep the first
            // value.
            if (SystemInfo.launchTime <= 0L) {
                SystemInfo.launchTime = System.currentTimeMillis()
            }
            val installInfo = InstallInfo(installTime)
            installInfo.isNewInstall = isNewInstall
            installInfo.launchTime = SystemInfo.launchTime
            installInfo
        }
        9 -> RemoteSettings()
        10 -> RevenueManager.trackRevenue("", "Facebook", "BANNER", 0.005)
        // Durations are in milliseconds: 600000 for ten minutes here, and 3600000 and 14400000 for
        // one and four hours in the next two cases.
        11 -> UserRecord.instance.setActiveUserActiveTime(10 * 60 * 1000L)
        12 -> UserRecord.instance.setActiveUserActiveTime(60 * 60 * 1000L)
        13 -> UserRecord.instance.setActiveUserActiveTime(4 * 60 * 60 * 1000L)
        14 -> PuzzleStats.recordPicOpened()
        15 -> repeat(10) { PuzzleStats.recordPicOpened() }
        16 -> PuzzleStats.recordPicFinished()
        17 -> repeat(10) { PuzzleStats.recordPicFinished() }
        18 -> AdState.onRevenuePaid()
        19 -> repeat(10) { AdState.onRevenuePaid() }
        20 -> AdState.recordRevenue()
        21 -> repeat(10) { AdState.recordRevenue() }
        22 -> UserStats.increment()
        23 -> repeat(5) { UserStats.increment() }
        24 -> repeat(10) { UserStats.increment() }
        25 -> RevenueManager.trackRevenue("", "GoogleAds", "INTER", 0.01)
        26 -> RevenueManager.trackRevenue("", "AppLovin", "REWARD", 0.05)
        27 -> {
            // The null-safe calls make cases 27 and 28 do nothing when no ad object is held.
            DebugLoggerHub.interstitial?.show("test interAds")
            Unit
        }
        28 -> {
            DebugLoggerHub.rewarded?.show("test rewardAds")
            Unit
        }
        else -> ShareRouter.launcher.navigate(BackRoute())
    }
}

// Compares dotted versions part by part as numbers; unparsable parts count as 0, an empty last version counts as older.
private fun compareVersions(current: String, last: String): Int {
    if (last.isEmpty()) return 1
    // dropLastWhile removes trailing empty parts, so 1.0. splits into 1 and 0.
    val currentParts = current.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
    val lastParts = last.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
    val min = Math.min(currentParts.size, lastParts.size)
    for (i in 0 until min) {
        val currentNumber = try {
            currentParts[i].toInt()
        } catch (e: Throwable) {
            0
        }
        val lastNumber = try {
            lastParts[i].toInt()
        } catch (e: Throwable) {
            0
        }
        // Returns the raw difference rather than just its sign: 1.0.7 against 1.0.10 gives 7 - 10
        // = -3.
        if (currentNumber != lastNumber) return currentNumber - lastNumber
    }
    // When all shared parts are equal, the version with more parts is newer: 1.0.7 against 1.0
    // gives 3 - 2 = 1.
    return currentParts.size - lastParts.size
}
