/*
 * Declares the content server's GET calls as suspending Retrofit methods, and Retrofit generates
 * their implementation. Every call sends the version, ts and tz query parameters. Each method
 * returns the reply body directly, so a failed request surfaces as an exception from the call.
 */
package network

import com.renleria.puzzle.bean.CollectionBean
import com.renleria.puzzle.bean.InitBean
import com.renleria.puzzle.bean.JigsawBean
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The content server's calls. Each reply is the envelope that ResponseConverter unwraps; limit and offset page
 * the lists.
 */
interface ApiService {

    /**
     * categoryId fills the {categoryId} segment of the path, so each category has its own timed
     * list.
     */
    @GET("api/category/{categoryId}/timed")
    suspend fun getTimedItems(
        @Path("categoryId") categoryId: Long,
        @Query("version") version: String,
        @Query("ts") timestamp: Long,
        @Query("tz") timeZone: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("img_size") imageSize: String,
    ): List<JigsawBean>

    /**
     * The collections list sends platform instead of a category path, and it has no img_size.
     */
    @GET("api/collections")
    suspend fun getItems(
        @Query("platform") platform: Int,
        @Query("version") version: String,
        @Query("ts") timestamp: Long,
        @Query("tz") timeZone: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
    ): List<CollectionBean>

    /**
     * The Daily pictures are paged like the category lists but chosen by platform rather than by a
     * category path.
     */
    @GET("api/daily")
    suspend fun getPagedItems(
        @Query("platform") platform: Int,
        @Query("version") version: String,
        @Query("ts") timestamp: Long,
        @Query("tz") timeZone: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("img_size") imageSize: String,
    ): List<JigsawBean>

    /**
     * The start-up data is the only call that sends the language, and the only one without limit
     * and offset.
     */
    @GET("api/init")
    suspend fun getInitBean(
        @Query("platform") platform: Int,
        @Query("version") version: String,
        @Query("ts") timestamp: Long,
        @Query("tz") timeZone: String,
        @Query("lang") language: String,
    ): InitBean

    /**
     * Takes the same parameters as getTimedItems but asks the category's pictures endpoint
     * instead.
     */
    @GET("api/category/{categoryId}/pictures")
    suspend fun getTimedPage(
        @Path("categoryId") categoryId: Long,
        @Query("version") version: String,
        @Query("ts") timestamp: Long,
        @Query("tz") timeZone: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("img_size") imageSize: String,
    ): List<JigsawBean>
}
