/*
 * Acts as a no-argument function that returns a value chosen by the integer code it was built
 * with. The value is Unit, a placeholder, a new ActionLauncher, a storage path or a ShareRouter
 * result. Nothing is cached, so every call reads the context or Environment again. The result is
 * typed Any?, so callers must know which code yields which type.
 */
package puzzle.ui

import android.os.Environment
import app.common.PathPlaceholder
import appcontext.AppContextHolder
import app.launch.ShareRouter
import app.navigation.ActionLauncher
import dirs.StorageDirs

class StoragePathProvider(val pathType: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (pathType) {
            // Code 0 yields Unit, not null.
            0 -> Unit
            1 -> {
                PathPlaceholder
            }

            2 -> {
                // Each invoke with 2 builds a new ActionLauncher and returns it.
                ActionLauncher()
            }

            // Codes 3, 4, 6 and 9 to 15 pass a platform directory through StorageDirs.resolve;
            // codes 4 and 6 build the same Movies path.
            3 -> {
                val path = AppContextHolder.appContext.dataDir.absolutePath
                StorageDirs.resolve(path)
            }

            4 -> {
                val path =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).absolutePath
                StorageDirs.resolve(path)
            }

            // Codes 5, 7 and 8 skip resolve and append a folder name straight onto rootDir, so a
            // rootDir of "/r/" gives "/r/videoTemp/".
            5 -> {
                StorageDirs.rootDir + "videoTemp/"
            }

            6 -> {
                val path =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).absolutePath
                StorageDirs.resolve(path)
            }

            7 -> {
                StorageDirs.rootDir + "image/"
            }

            8 -> {
                StorageDirs.rootDir + "imageTemp/"
            }

            9 -> {
                // Falls back to the fixed string when no external storage directory is returned.
                val path =
                    Environment.getExternalStorageDirectory()?.absolutePath
                        ?: "/sdcard/"
                StorageDirs.resolve(path)
            }

            10 -> {
                val path =
                    AppContextHolder.appContext.cacheDir.absolutePath
                StorageDirs.resolve(path)
            }

            11 -> {
                val path =
                    AppContextHolder.appContext.filesDir.absolutePath
                StorageDirs.resolve(path)
            }

            12 -> {
                val context = AppContextHolder.appContext
                // externalCacheDir can be null when shared storage is unavailable. The fallback is
                // built from appDataRoot and the package name, and unlike those of codes 13 and 14
                // it has no trailing slash.
                val path = (context.externalCacheDir?.parentFile?.absolutePath
                    ?: "${StorageDirs.appDataRoot}Android/data/${context.packageName}")
                StorageDirs.resolve(path)
            }

            13 -> {
                val context = AppContextHolder.appContext
                val path = (context.externalCacheDir?.absolutePath
                    ?: "${StorageDirs.appDataRoot}Android/data/${context.packageName}/cache/")
                StorageDirs.resolve(path)
            }

            14 -> {
                val context = AppContextHolder.appContext
                val path = (context.getExternalFilesDir(null)?.absolutePath
                    ?: "${StorageDirs.appDataRoot}Android/data/${context.packageName}/files/")
                StorageDirs.resolve(path)
            }

            15 -> {
                val path =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath
                StorageDirs.resolve(path)
            }

            // Codes 16, 17 and 19 all use getDetail, 18 uses getAlternate, and any other code,
            // negatives included, goes to getDefault.
            16 -> {
                ShareRouter.getDetail()
            }

            17 -> {
                ShareRouter.getDetail()
            }

            18 -> {
                ShareRouter.getAlternate()
            }

            19 -> {
                ShareRouter.getDetail()
            }



            else -> {
                ShareRouter.getDefault()
            }
        }
    }
}
