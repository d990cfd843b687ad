/*
 * Wraps calls to ApiService in suspend loaders that each return a LoadResult: the response inside
 * Success, or a Failure built by toFailure when the call throws. All loaders share one lazily
 * created apiService, call AppConfig.getInstance() before requesting, and send the fixed version
 * string "1.0.7", the current Unix time in seconds and the default time-zone ID. Three of them
 * also send an image size bucket derived from the screen width, and loadInitBean sends a language
 * derived from the locale.
 */
package api.result

import app.config.AppConfig
import app.services.ServiceFactory
import display.WindowUtils
import error.ErrorType
import error.ErrorWrapper
import network.ApiService
import java.util.Locale
import java.util.TimeZone

object ApiRepository {

    // Callers read the object as ApiRepository.instance.
    val instance: ApiRepository get() = this

    private val lazyHelper = lazy(ServiceFactory(14))
    /**
     * Created on the first .value access and reused after that; every loader casts it to
     * ApiService.
     */
    private val apiService = lazy(ServiceFactory(15))

    /**
     * Keeps the type, code and message of an ErrorWrapper; any other exception becomes
     * ErrorType.Error with code -200 and "unknown error", so callers get a Failure instead of an
     * exception.
     */
    private fun toFailure(e: Exception): Failure {
        return if (e is ErrorWrapper) {
            Failure(e.type, e.errorCode, e.errorMsg)
        } else {
            Failure(ErrorType.Error, -200, "unknown error")
        }
    }

    suspend fun loadTimedItems(categoryId: Long, page: Int, pageSize: Int): LoadResult {
        // Runs outside the try, so an exception here reaches the caller instead of becoming a
        // Failure; loadInitBean calls it inside its try.
        AppConfig.getInstance()
        return try {
            // Image size bucket from the width of one grid column
            val columnWidth = WindowUtils.screenWidth / (if (WindowUtils.isTablet) 3 else 2)
            // Example: a 1080-wide phone gives 540, so "s"; a 2560-wide tablet gives 853, so "m";
            // a column wider than 1200 sends an empty string.
            val imageSize = if (columnWidth <= 600) "s" else if (columnWidth <= 900) "m" else if (columnWidth <= 1200) "l" else ""
            (apiService.value as ApiService).getTimedItems(
                categoryId,
                "1.0.7",
                System.currentTimeMillis() / 1000,
                TimeZone.getDefault().id,
                page,
                pageSize,
                imageSize
            ).let { Success(it) }
        } catch (e: Exception) {
            toFailure(e)
        }
    }

    suspend fun loadItems(page: Int, pageSize: Int): LoadResult {
        AppConfig.getInstance()
        return try {
            (apiService.value as ApiService).getItems(
                2,
                "1.0.7",
                System.currentTimeMillis() / 1000,
                TimeZone.getDefault().id,
                page,
                pageSize,
            ).let { Success(it) }
        } catch (e: Exception) {
            toFailure(e)
        }
    }

    suspend fun loadPagedItems(page: Int, pageSize: Int): LoadResult {
        AppConfig.getInstance()
        return try {
            // Image size bucket from the width of one grid column
            val columnWidth = WindowUtils.screenWidth / (if (WindowUtils.isTablet) 3 else 2)
            val imageSize = if (columnWidth <= 600) "s" else if (columnWidth <= 900) "m" else if (columnWidth <= 1200) "l" else ""
            (apiService.value as ApiService).getPagedItems(
                2,
                "1.0.7",
                System.currentTimeMillis() / 1000,
                TimeZone.getDefault().id,
                page,
                pageSize,
                imageSize,
            ).let { Success(it) }
        } catch (e: Exception) {
            toFailure(e)
        }
    }

    suspend fun loadInitBean(): LoadResult {
        return try {
            AppConfig.getInstance()
            // Chinese locales map to zhcn / zhtw, all others use the language code
            val language = if (Locale.getDefault().country.equals("CN", true)) {
                "zhcn"
            } else if (!Locale.getDefault().country.equals("TW", true)
                && !Locale.getDefault().country.equals("HK", true)
            ) {
                // Countries match case-insensitively, so "hk" also gives "zhtw"; en_US sends "en".
                Locale.getDefault().language
            } else {
                "zhtw"
            }
            (apiService.value as ApiService).getInitBean(
                2,
                "1.0.7",
                System.currentTimeMillis() / 1000,
                TimeZone.getDefault().id,
                language
            ).let { Success(it) }
        } catch (e: Exception) {
            toFailure(e)
        }
    }

    /**
     * Sends the same fields as loadTimedItems but calls getTimedPage.
     */
    suspend fun loadTimedPage(categoryId: Long, page: Int, pageSize: Int): LoadResult {
        AppConfig.getInstance()
        return try {
            // Image size bucket from the width of one grid column
            val columnWidth = WindowUtils.screenWidth / (if (WindowUtils.isTablet) 3 else 2)
            val imageSize = if (columnWidth <= 600) "s" else if (columnWidth <= 900) "m" else if (columnWidth <= 1200) "l" else ""
            (apiService.value as ApiService).getTimedPage(
                categoryId,
                "1.0.7",
                System.currentTimeMillis() / 1000,
                TimeZone.getDefault().id,
                page,
                pageSize,
                imageSize
            ).let { Success(it) }
        } catch (e: Exception) {
            toFailure(e)
        }
    }
}
