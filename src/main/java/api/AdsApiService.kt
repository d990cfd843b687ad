package api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * File downloads: the picture at url, from the byte that the Range header names.
 */
interface AdsApiService {

    @Streaming
    @GET
    suspend fun download(@Url url: String, @Header("Range") range: String): ResponseBody
}
