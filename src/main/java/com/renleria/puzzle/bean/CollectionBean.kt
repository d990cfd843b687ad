package com.renleria.puzzle.bean

/**
 * One collection of the catalogue.
 */
data class CollectionBean(
    val id: Long = 0,
    val uuid: String = "",
    val name: String? = null,
    val title: String? = null,
    val image: String? = null,
    val langImage: String? = null,
    val count: Int = 0,
)
