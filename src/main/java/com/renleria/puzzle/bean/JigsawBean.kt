package com.renleria.puzzle.bean

/**
 * One picture as the server lists it. thumbUrl is var: the mappers swap in a cached URL.
 */
data class JigsawBean(
    val id: Long = 0,
    val uuid: String = "",
    var thumbUrl: String = "",
    val srcUrl: String = "",
    val unlockType: Int? = null,
    val cornerMarker: Int? = null,
    val categoryNames: String = "",
    val onlineDate: Long? = null,
)
