package com.renleria.puzzle.data.model

import com.renleria.puzzle.bean.JigsawBean
import com.renleria.puzzle.data.db.entity.JigsawAttr
import source.JigsawSource

/** A picture as a screen shows it: the server's bean, its saved state and where it was opened from. */
interface JigsawDetail {
    val uuid: String
    val bean: JigsawBean
    val category: String
    val attr: JigsawAttr
    val source: JigsawSource
    var location: Int
}
