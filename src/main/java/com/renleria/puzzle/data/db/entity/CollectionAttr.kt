package com.renleria.puzzle.data.db.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson

/**
 * An unlocked collection; jsonText is the gson of its CollectionBean. Table CollectionAttr of schema v1.
 */
@Entity
@Keep
class CollectionAttr(
    @PrimaryKey
    var uuid: String = "",
    var modifyTime: Long = 0,
    var unlock: Boolean = false,
    var jsonText: String = "",
) {
    companion object {
        val gson: Gson by lazy { Gson() }
    }
}
