package com.renleria.puzzle.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renleria.puzzle.data.db.entity.JigsawAttr

@Dao
interface JigsawDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg attr: JigsawAttr)

    /** One picture's saved state, or null when it was never saved. */
    @Query("select * from JigsawAttr where uuid = ?")
    fun queryAttr(uuid: String): JigsawAttr?
}
