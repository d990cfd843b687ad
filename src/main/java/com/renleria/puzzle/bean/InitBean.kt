package com.renleria.puzzle.bean

import com.google.gson.JsonObject

/**
 * Startup data from the server (or the bundled asset / cache): remote config, the Library categories and the
 * home banners. Any part may be missing, so each is nullable.
 */
data class InitBean(
    val config: JsonObject? = null,
    val categoryList: List<CategoryBean>? = null,
    val bannerList: List<BannerBean>? = null,
)
