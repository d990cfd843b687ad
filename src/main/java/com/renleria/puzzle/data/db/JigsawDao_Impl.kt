/*
 * Backs JigsawDao on the given RoomDatabase. Saving a picture's state binds all eight JigsawAttr
 * fields into an INSERT OR REPLACE keyed by uuid, and reading it maps one cursor row back into a
 * new JigsawAttr. Saving suspends and runs in a transaction through CoroutinesRoom, while
 * queryAttr is a blocking lookup that JigsawDb permits on the main thread.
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
import com.renleria.puzzle.data.db.entity.JigsawAttr
import java.util.concurrent.Callable

/** JigsawDao over Room's runtime, as room-compiler would generate it. */
class JigsawDao_Impl(private val db: RoomDatabase) : JigsawDao {
    private val insertionAdapter = object : EntityInsertionAdapter<JigsawAttr>(db) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `JigsawAttr` (`uuid`,`modifyTime`,`duration`,`progress`,`finished`,`piece`,`watermark`,`unlock`) VALUES (?,?,?,?,?,?,?,?)"

        // Parameter positions follow the column list of createQuery; progress and piece are
        // widened to Long, and the three flags are stored as 1 or 0.
        override fun bind(statement: SupportSQLiteStatement, entity: JigsawAttr) {
            statement.bindString(1, entity.uuid)
            statement.bindLong(2, entity.modifyTime)
            statement.bindLong(3, entity.duration)
            statement.bindLong(4, entity.progress.toLong())
            statement.bindLong(5, if (entity.finished) 1L else 0L)
            statement.bindLong(6, entity.piece.toLong())
            statement.bindLong(7, if (entity.watermark) 1L else 0L)
            statement.bindLong(8, if (entity.unlock) 1L else 0L)
        }
    }

    /**
     * All vararg rows commit in one transaction or none do; an existing uuid is replaced.
     */
    override suspend fun insert(vararg attr: JigsawAttr) {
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

    override fun queryAttr(uuid: String): JigsawAttr? {
        val statement = RoomSQLiteQuery.acquire("select * from JigsawAttr where uuid = ?", 1)
        statement.bindString(1, uuid)
        db.assertNotSuspendingTransaction()
        val cursor = query(db, statement, false, null)
        try {
            // uuid is the primary key, so at most one row matches; no row means the picture was
            // never saved, and the result is null.
            if (!cursor.moveToFirst()) return null
            // Column indexes are looked up by name, so a missing column throws instead of reading
            // the wrong field; any non-zero flag reads as true.
            return JigsawAttr(
                cursor.getString(getColumnIndexOrThrow(cursor, "uuid")),
                cursor.getLong(getColumnIndexOrThrow(cursor, "modifyTime")),
                cursor.getLong(getColumnIndexOrThrow(cursor, "duration")),
                cursor.getInt(getColumnIndexOrThrow(cursor, "progress")),
                cursor.getInt(getColumnIndexOrThrow(cursor, "finished")) != 0,
                cursor.getInt(getColumnIndexOrThrow(cursor, "piece")),
                cursor.getInt(getColumnIndexOrThrow(cursor, "watermark")) != 0,
                cursor.getInt(getColumnIndexOrThrow(cursor, "unlock")) != 0,
            )
        } finally {
            // Both are freed on every path, including the early null return.
            cursor.close()
            statement.release()
        }
    }
}
