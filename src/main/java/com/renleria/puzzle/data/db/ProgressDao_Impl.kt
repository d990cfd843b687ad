/*
 * Backs ProgressDao on the given RoomDatabase. insert binds each ProgressAttr into an INSERT OR
 * REPLACE inside one transaction, and queryRecentProgress reads a page of rows back through a
 * cursor. jsonText is the only nullable column, so it is bound and read with explicit null
 * handling, while the other three fields go through the constructor.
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
import com.renleria.puzzle.data.db.entity.ProgressAttr
import java.util.concurrent.Callable

/** ProgressDao over Room's runtime, as room-compiler would generate it. */
class ProgressDao_Impl(private val db: RoomDatabase) : ProgressDao {
    private val insertionAdapter = object : EntityInsertionAdapter<ProgressAttr>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `ProgressAttr` (`uuid`,`modifyTime`,`finished`,`jsonText`) VALUES (?,?,?,?)"

        // A null jsonText is stored as SQL NULL rather than as text, and finished is stored as 1
        // or 0.
        override fun bind(statement: SupportSQLiteStatement, entity: ProgressAttr) {
            statement.bindString(1, entity.uuid)
            statement.bindLong(2, entity.modifyTime)
            statement.bindLong(3, if (entity.finished) 1L else 0L)
            val jsonText = entity.jsonText
            if (jsonText == null) statement.bindNull(4) else statement.bindString(4, jsonText)
        }
    }

    /**
     * All vararg rows commit in one transaction or none do; an existing uuid is replaced.
     */
    override suspend fun insert(vararg attr: ProgressAttr) {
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

    override suspend fun queryRecentProgress(limit: Int, offset: Int, finished: Boolean): List<ProgressAttr> {
        val statement = RoomSQLiteQuery.acquire("select * from ProgressAttr where finished =? order by modifyTime desc limit ? offset ?", 3)
        // Example: limit 10, offset 0 and finished false give the ten most recently modified
        // unfinished pictures; offset 10 then gives the next ten.
        statement.bindLong(1, if (finished) 1L else 0L)
        statement.bindLong(2, limit.toLong())
        statement.bindLong(3, offset.toLong())
        return CoroutinesRoom.execute(db, false, createCancellationSignal(), Callable {
            val cursor = query(db, statement, false, null)
            try {
                val uuid = getColumnIndexOrThrow(cursor, "uuid")
                val modifyTime = getColumnIndexOrThrow(cursor, "modifyTime")
                val finishedIndex = getColumnIndexOrThrow(cursor, "finished")
                val jsonText = getColumnIndexOrThrow(cursor, "jsonText")
                val result = ArrayList<ProgressAttr>(cursor.count)
                while (cursor.moveToNext()) {
                    // ProgressAttr takes jsonText outside its constructor, so it is set on each
                    // new item after creation; a NULL column stays null.
                    val item = ProgressAttr(cursor.getString(uuid), cursor.getLong(modifyTime), cursor.getInt(finishedIndex) != 0)
                    item.jsonText = if (cursor.isNull(jsonText)) null else cursor.getString(jsonText)
                    result.add(item)
                }
                result
            } finally {
                // The pooled query goes back to Room here and must not be used afterwards.
                cursor.close()
                statement.release()
            }
        })
    }
}
