package com.renleria.puzzle.data.db.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One picture's state: progress (0–100), pieces, play time, unlock and watermark. Table JigsawAttr of schema v1.
 */
@Entity
@Keep
class JigsawAttr(
    @PrimaryKey
    var uuid: String = "",
    var modifyTime: Long = 0,
    var duration: Long = 0,
    var progress: Int = 0,
    var finished: Boolean = false,
    var piece: Int = 0,
    var watermark: Boolean = true,
    var unlock: Boolean = false,
) {
    /** Finished once progress reaches 100. */
    fun updateProgress(progress: Int) {
        this.progress = progress
        if (progress >= 100) finished = true
        modifyTime = System.currentTimeMillis()
    }

    fun accDuration(duration: Long) {
        this.duration += duration
    }

    /** A new start of the picture: no progress, no play time. */
    fun clearProgress() {
        progress = 0
        finished = false
        duration = 0
        modifyTime = System.currentTimeMillis()
    }
}
