package com.renleria.puzzle.data.db.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson

/**
 * A picture in the progress list; jsonText is the gson of its JigsawBean. Table ProgressAttr of schema v1.
 */
@Entity
@Keep
class ProgressAttr(
    @PrimaryKey
    var uuid: String = "",
    var modifyTime: Long = 0,
    var finished: Boolean = false,
) {
    var jsonText: String? = null

    companion object {
        val gson: Gson by lazy { Gson() }
    }
}
