package com.renleria.puzzle.bean

/**
 * One Library category: id is sent to the server, categoryUid names its bundled asset and cache key.
 */
data class CategoryBean(
    val id: Long = 0,
    val categoryUid: String = "",
    val categoryName: String? = null,
)
