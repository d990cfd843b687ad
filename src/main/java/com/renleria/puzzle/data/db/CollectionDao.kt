package com.renleria.puzzle.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renleria.puzzle.data.db.entity.CollectionAttr

@Dao
interface CollectionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(vararg attr: CollectionAttr)

    /** Unlocked collections, a page at a time (unlock is bound to 1). */
    @Query("select * from CollectionAttr where unlock =? limit ? offset ?")
    suspend fun queryCollections(limit: Int, offset: Int): List<CollectionAttr>

    /** The uuids of the unlocked collections. */
    @Query("select uuid from CollectionAttr where unlock = ?")
    fun queryUnlockedUuids(unlock: Boolean): List<String>
}
