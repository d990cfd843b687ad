/*
 * Declares access to the progress-list table: REPLACE inserts keyed by uuid, and a paged read of
 * rows filtered by finished.
 */
package com.renleria.puzzle.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renleria.puzzle.data.db.entity.ProgressAttr

@Dao
interface ProgressDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg attr: ProgressAttr)

    /**
     * Newest first by modifyTime, then paged by limit and offset.
     */
    @Query("select * from ProgressAttr where finished =? order by modifyTime desc limit ? offset ?")
    suspend fun queryRecentProgress(limit: Int, offset: Int, finished: Boolean): List<ProgressAttr>
}
