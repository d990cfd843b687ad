/*
 * Backs CollectionDao with direct Room calls on the given RoomDatabase. Rows go in through one
 * shared insertion adapter inside a transaction, and come back through cursors whose columns are
 * mapped onto CollectionAttr by hand. The suspending methods run their work through
 * CoroutinesRoom.execute, while queryUnlockedUuids blocks the calling thread. Booleans are stored
 * as 0 and 1, and any non-zero value reads back as true.
 */
package com.renleria.puzzle.data.db

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.renleria.puzzle.data.db.entity.CollectionAttr
import java.util.concurrent.Callable

/** CollectionDao over Room's runtime, as room-compiler would generate it. */
class CollectionDao_Impl(private val db: RoomDatabase) : CollectionDao {
    /**
     * Built once per DAO and reused for every insert; INSERT OR REPLACE makes a row with an
     * existing uuid overwrite the stored one instead of failing.
     */
    private val insertionAdapter = object : EntityInsertionAdapter<CollectionAttr>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `CollectionAttr` (`uuid`,`modifyTime`,`unlock`,`jsonText`) VALUES (?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: CollectionAttr) {
            statement.bindString(1, entity.uuid)
            statement.bindLong(2, entity.modifyTime)
            statement.bindLong(3, if (entity.unlock) 1L else 0L)
            statement.bindString(4, entity.jsonText)
        }
    }

    /**
     * The true flag sends the work to Room's transaction executor. The explicit begin, successful
     * and end calls make all vararg rows commit together, or none if one throws; an empty call
     * commits an empty transaction.
     */
    override suspend fun insert(vararg attr: CollectionAttr) {
        CoroutinesRoom.execute(db, true, Callable {
            db.beginTransaction()
            try {
                insertionAdapter.insert(attr)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        })
    }

    override suspend fun queryCollections(limit: Int, offset: Int): List<CollectionAttr> {
        // unlock is fixed to 1, so only unlocked rows are returned.
        val statement = RoomSQLiteQuery.acquire("select * from CollectionAttr where unlock =? limit ? offset ?", 3)
        // Example: limit 20 and offset 40 skip the first 40 unlocked rows and return up to the
        // next 20.
        statement.bindLong(1, 1L)
        statement.bindLong(2, limit.toLong())
        statement.bindLong(3, offset.toLong())
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), Callable {
            val cursor = query(db, statement, false, null)
            try {
                val uuid = getColumnIndexOrThrow(cursor, "uuid")
                val modifyTime = getColumnIndexOrThrow(cursor, "modifyTime")
                val unlock = getColumnIndexOrThrow(cursor, "unlock")
                val jsonText = getColumnIndexOrThrow(cursor, "jsonText")
                // cursor.count only presizes the list; rows are read until moveToNext returns
                // false.
                val result = ArrayList<CollectionAttr>(cursor.count)
                while (cursor.moveToNext()) {
                    result.add(CollectionAttr(cursor.getString(uuid), cursor.getLong(modifyTime), cursor.getInt(unlock) != 0, cursor.getString(jsonText)))
                }
                result
            } finally {
                cursor.close()
                // release hands the pooled query back to Room, so the statement must not be used
                // after this.
                statement.release()
            }
        })
    }

    override fun queryUnlockedUuids(unlock: Boolean): List<String> {
        val statement = RoomSQLiteQuery.acquire("select uuid from CollectionAttr where unlock = ?", 1)
        statement.bindLong(1, if (unlock) 1L else 0L)
        // Room's check throws when a suspending transaction is open and this thread is not inside
        // it.
        db.assertNotSuspendingTransaction()
        val cursor = query(db, statement, false, null)
        try {
            val result = ArrayList<String>(cursor.count)
            // Column 0 is the only selected column, uuid.
            while (cursor.moveToNext()) result.add(cursor.getString(0))
            return result
        } finally {
            cursor.close()
            statement.release()
        }
    }
}
