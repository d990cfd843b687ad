/*
 * Maps an integer kind to one action or one value, so a single Function0 type can serve as many
 * different lazy factories and callbacks. Some kinds have side effects: kinds 0 to 2 add paid
 * hints, and several kinds navigate. Others build a fresh object on every call, such as a Gson,
 * OkHttpClient, RecordStore, entity or flow. Kinds 3 and 14 load a class by name through
 * reflection and return null if that fails. The result is Any?, so each caller must cast it to the
 * type its kind produces.
 */
package app.banner.ui

import android.os.Environment
import android.os.StatFs

import app.revenue.RevenueManager
import app.theme.PlayThemeSelector
import appcontext.AppContextHolder
import storage.EventLogger as RecordStore
import hint.UserStats
import app.cache.CacheProvider
// Kinds 3 and 14 read app.modules.StatusBarUtil.showOnNextResume, found in no file (a bare read; left as a comment).
// import app.modules.StatusBarUtil
import app.launch.ShareRouter
import app.navigation.BackRoute
// Kind 27 opens RouteGroups.main / Screens.entry, which no file names (no caller; left as a comment).
// import app.routes.RouteGroups
// import app.routes.Screens
import dirs.StorageDirs
import billing.BillingProvider
import com.renleria.messagefcm.FcmMessageImpl

import com.google.gson.Gson
import com.renleria.puzzle.data.db.entity.CollectionAttr
import com.renleria.puzzle.data.db.entity.ProgressAttr

import kotlinx.coroutines.flow.MutableSharedFlow

import okhttp3.OkHttpClient

// Shared factory and action; kind selects what invoke does
class LazyProvider(val kind: Int) : Function0<Any?> {
    /**
     * A new object is built on every call; nothing is cached here, so callers that need one shared
     * instance must keep the first result themselves.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Reads the current paid hints, adds 5, then writes the total both to the
                // in-memory cache and to the "payed_hints" key. Example: 12 hints becomes 17 in
                // both places.
                val hints = UserStats.getPaidHints() + 5
                UserStats.paidHintsCache = hints
                CacheProvider.store().putInt("payed_hints", hints)
                Unit
            }
            1 -> {
                val hints = UserStats.getPaidHints() + 50
                UserStats.paidHintsCache = hints
                CacheProvider.store().putInt("payed_hints", hints)
                Unit
            }
            2 -> {
                val hints = UserStats.getPaidHints() + 100
                UserStats.paidHintsCache = hints
                CacheProvider.store().putInt("payed_hints", hints)
                Unit
            }
            3 -> {
                // StatusBarUtil.showOnNextResume
                try {
                    // Builds the class through its no-arg constructor, even if that constructor is
                    // private. The `return` leaves invoke directly with the instance.
                    val constructor = Class.forName("com.renleria.billingGooglePlay.BillingGooglePlay")
                        .getDeclaredConstructor()
                    constructor.isAccessible = true
                    return constructor.newInstance() as BillingProvider
                } catch (e: Exception) {
                }
                // Reached only when the class is absent, cannot be built, or is not a
                // BillingProvider; the exception is discarded.
                null
            }
            4 -> {
                val list = ArrayList<Any?>()
                // Four thresholds are added in ascending order, from 0.01 up to 0.1, each paired
                // with its key.
                list.add(RevenueManager.createThresholdConfig("ad_revenue_001", 0.01))
                list.add(RevenueManager.createThresholdConfig("ad_revenue_003", 0.03))
                list.add(RevenueManager.createThresholdConfig("ad_revenue_005", 0.05))
                list.add(RevenueManager.createThresholdConfig("ad_revenue_010", 0.1))
                list
            }
            // createDefault: the entity's no-argument constructor, all its fields at their defaults
            5 -> CollectionAttr()
            6 -> ProgressAttr()
            7 -> StorageDirs.rootDir + "mmkv/"
            // No file names a second root (StorageDirs.altRootDir); the kind has no caller.
            // 8 -> StorageDirs.altRootDir + "mmkv/"
            9 -> Gson()
            10 -> {
                // Total size of external storage when mounted, else of the data partition
                var total = 0L
                // Only an exact "mounted" state uses external storage. Any other state, including
                // read-only, measures the data directory instead.
                if ("mounted" == Environment.getExternalStorageState()) {
                    runCatching {
                        val fs = StatFs(Environment.getExternalStorageDirectory().path)
                        val blockSize = fs.blockSizeLong
                        val blockCount = fs.blockCountLong
                        // Multiplies block count by block size. Example: 1,000,000 blocks of 4096
                        // bytes gives 4,096,000,000. If StatFs throws, runCatching swallows it and
                        // 0 is returned.
                        total = blockCount * blockSize
                    }
                } else {
                    runCatching {
                        val fs = StatFs(Environment.getDataDirectory().path)
                        val blockSize = fs.blockSizeLong
                        val blockCount = fs.blockCountLong
                        total = blockCount * blockSize
                    }
                }
                total
            }
            11 -> {
                val context = AppContextHolder.appContext
                // Prefers the external cache dir and falls back to the internal one. If both are
                // null, it throws instead of returning.
                val cacheDir = context.externalCacheDir ?: context.cacheDir
                    ?: throw IllegalStateException("cacheDir == null")
                cacheDir.mkdirs()
                // The parent is created first, but the returned image_cache File itself is not
                // created here.
                cacheDir.resolve("image_cache")
            }
            // Kinds 12, 15 and 19 build separate stores under the same preference name,
            // distinguished by the second argument.
            12 -> RecordStore(RecordStore.preferenceName.value, "debug_record")
            13 -> MutableSharedFlow<Any?>()
            14 -> {
                // StatusBarUtil.showOnNextResume
                try {
                    val constructor = Class.forName("com.renleria.messagefcm.FcmMessageImpl")
                        .getDeclaredConstructor()
                    constructor.isAccessible = true
                    return constructor.newInstance() as FcmMessageImpl
                } catch (e: Exception) {
                }
                null
            }
            15 -> RecordStore(RecordStore.preferenceName.value, "game_record")
            16 -> {
                // Kinds 16, 17, 21 and 28 all do the same thing: navigate to a new BackRoute.
                ShareRouter.launcher.navigate(BackRoute())
                Unit
            }
            17 -> {
                ShareRouter.launcher.navigate(BackRoute())
                Unit
            }
            18 -> OkHttpClient()
            19 -> RecordStore(RecordStore.preferenceName.value, "game_coins")
            // Kind 20 returns null, while kinds 22, 23 and 25 return Unit; callers see different
            // values.
            20 -> null
            21 -> {
                ShareRouter.launcher.navigate(BackRoute())
                Unit
            }
            22 -> Unit
            23 -> Unit
            24 -> PlayThemeSelector.selectedTheme()
            25 -> Unit
            26 -> PlayThemeSelector.themes
            // 27 -> {
                // Navigator.open(RouteGroups.main, Screens.entry.route)
                // Unit
            // }
            28 -> {
                ShareRouter.launcher.navigate(BackRoute())
                Unit
            }
            else -> true
        }
    }
}
