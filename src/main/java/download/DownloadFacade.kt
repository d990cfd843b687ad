/*
 * Lazily builds the shared API service and cache, and exposes download, which runs a non-resuming
 * ResumableDownloadAction as a Flow on the IO dispatcher.
 */
package download

import api.AdsApiService
import app.services.ServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object DownloadFacade {
    val serviceHolder = lazy { ServiceFactory.makeService() }
    val cacheHolder = lazy { ServiceFactory.makeCache() }

    val service: AdsApiService
        get() = serviceHolder.value as AdsApiService

    fun download(url: String, path: String): Flow<DownloadResult> {
        // Passing resume = false makes the action delete any existing file at the path before
        // fetching.
        return flow(ResumableDownloadAction(path, resume = false, url))
            .flowOn(Dispatchers.IO)
    }
}
