package com.renleria.puzzle.data.model

/** A picture that can be played (Library, banner, journey, message, deep link ...), known by its [uuid]. */
interface JigsawDetail {
    val uuid: String
}
