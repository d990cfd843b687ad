/*
 * Implements JigsawDb for Room. It builds the SQLite open helper around JigsawDbOpenHelper, tells
 * the invalidation tracker about the three tables, and hands out one lazily made DAO per type
 * bound to this database. The open-helper delegate reaches RoomDatabase's protected callback list
 * and database handle through the internal accessors here.
 */
package com.renleria.puzzle.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import jigsaw.store.JigsawDbOpenHelper

/**
 * The Room implementation of JigsawDb (what room-compiler would generate), with jigsaw.store.JigsawDbOpenHelper
 * as its open-helper delegate. Room.databaseBuilder finds it by name.
 */
class JigsawDb_Impl : JigsawDb() {
    /**
     * Each DAO is created on first request and then shared for the lifetime of this database.
     */
    private val jigsawDao by lazy { JigsawDao_Impl(this) }
    private val progressDao by lazy { ProgressDao_Impl(this) }
    private val collectionDao by lazy { CollectionDao_Impl(this) }

    /** RoomDatabase's protected members, for the open-helper delegate. */
    internal val callbacks: List<Callback>? get() = mCallbacks
    internal var database: SupportSQLiteDatabase?
        get() = mDatabase
        set(value) { mDatabase = value }

    internal fun initInvalidationTracker(db: SupportSQLiteDatabase) = internalInitInvalidationTracker(db)

    /**
     * The RoomOpenHelper callback wraps the delegate, and the sqlite helper comes from the factory
     * in Room's configuration, under the configured file name.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, JigsawDbOpenHelper(this), "430e5c9e158fbf441f06c831874f2616")
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        return config.sqliteOpenHelperFactory.create(sqliteConfig)
    }

    /**
     * The empty maps mean no shadow tables and no views are tracked, only the three entity tables.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(0), HashMap(0), "JigsawAttr", "ProgressAttr", "CollectionAttr")

    /**
     * assertNotMainThread throws on the main thread. The DELETEs share one transaction, so either
     * all three tables are emptied or none are.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            db.execSQL("DELETE FROM `JigsawAttr`")
            db.execSQL("DELETE FROM `ProgressAttr`")
            db.execSQL("DELETE FROM `CollectionAttr`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // After the transaction ends, the WAL checkpoint and VACUUM shrink the file; VACUUM is
            // skipped while an outer transaction is open, since SQLite rejects it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) db.execSQL("VACUUM")
        }
    }

    /**
     * None of the DAOs needs a type converter.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> = mapOf(
        JigsawDao::class.java to emptyList(),
        ProgressDao::class.java to emptyList(),
        CollectionDao::class.java to emptyList(),
    )

    override fun jigsawDao(): JigsawDao = jigsawDao
    override fun progressDao(): ProgressDao = progressDao
    override fun collectionDao(): CollectionDao = collectionDao
}
