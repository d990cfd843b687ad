package com.renleria.puzzle.data.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import appcontext.AppContextHolder
import com.renleria.puzzle.data.db.entity.CollectionAttr
import com.renleria.puzzle.data.db.entity.JigsawAttr
import com.renleria.puzzle.data.db.entity.ProgressAttr

/** The app's database, schema v1: per-picture state, the progress list and the unlocked collections. */
@Database(entities = [JigsawAttr::class, ProgressAttr::class, CollectionAttr::class], version = 1, exportSchema = false)
abstract class JigsawDb : RoomDatabase() {
    abstract fun jigsawDao(): JigsawDao
    abstract fun progressDao(): ProgressDao
    abstract fun collectionDao(): CollectionDao

    companion object {
        // getAttr and hasCollection are synchronous lookups by primary key, made from any thread.
        val instance: Lazy<JigsawDb> = lazy {
            Room.databaseBuilder(AppContextHolder.appContext, JigsawDb::class.java, "jigsaw.db")
                .allowMainThreadQueries()
                .build()
        }
    }
}
