package com.renleria.puzzle.bean

/**
 * A home banner; type selects what a tap does (ActionFunction kind 8).
 */
data class BannerBean(
    val id: Long = 0,
    val type: Int = 0,
    val url: String? = null,
    val special_id: String? = null,
    val image: String? = null,
    val languageImage: String? = null,
    val linkName: String? = null,
)
