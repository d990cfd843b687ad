/*
 * Gives Room's open helper a three-table schema at version 1. It creates and drops the JigsawAttr,
 * ProgressAttr and CollectionAttr tables, passes create, open and destructive-migration events to
 * the database's registered callbacks, and checks on open that each table on disk matches the
 * expected columns. onOpen hands the connection to JigsawDb_Impl and starts its invalidation
 * tracker before the callbacks run. Validation stops at the first table that differs and reports
 * the expected layout beside the one found.
 */
package jigsaw.store

import androidx.room.RoomOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import com.renleria.puzzle.data.db.JigsawDb_Impl

/**
 * The 1 given to Delegate is the schema version these tables belong to. createAllTables, the
 * identity hash row and onValidateSchema must all describe the same columns, or opening a database
 * built from one of them fails validation against another.
 */
class JigsawDbOpenHelper(private val db: JigsawDb_Impl) : RoomOpenHelper.Delegate(1) {
    override fun createAllTables(_db: SupportSQLiteDatabase) {
        // IF NOT EXISTS leaves an existing table untouched. uuid is the text primary key, and
        // every other column here is INTEGER NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JigsawAttr` (`uuid` TEXT NOT NULL, `modifyTime` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `piece` INTEGER NOT NULL, `watermark` INTEGER NOT NULL, `unlock` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        // ProgressAttr.jsonText may be NULL, while CollectionAttr.jsonText on the next line may
        // not. onValidateSchema expects exactly this difference.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProgressAttr` (`uuid` TEXT NOT NULL, `modifyTime` INTEGER NOT NULL, `finished` INTEGER NOT NULL, `jsonText` TEXT, PRIMARY KEY(`uuid`))")
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CollectionAttr` (`uuid` TEXT NOT NULL, `modifyTime` INTEGER NOT NULL, `unlock` INTEGER NOT NULL, `jsonText` TEXT NOT NULL, PRIMARY KEY(`uuid`))")
        // room_master_table holds a single row with id 42. Room compares that row's identity_hash
        // with its expected hash on later opens, which catches a schema change made without a
        // version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '430e5c9e158fbf441f06c831874f2616')")
    }

    /**
     * Drops only the three data tables. room_master_table stays and is rewritten by the next
     * createAllTables.
     */
    override fun dropAllTables(_db: SupportSQLiteDatabase) {
        _db.execSQL("DROP TABLE IF EXISTS `JigsawAttr`")
        _db.execSQL("DROP TABLE IF EXISTS `ProgressAttr`")
        _db.execSQL("DROP TABLE IF EXISTS `CollectionAttr`")
        // callbacks is null when none were registered. Each callback is told of the destructive
        // migration only after the drops have run.
        val callbacks = db.callbacks
        if (callbacks != null) for (cb in callbacks) cb.onDestructiveMigration(_db)
    }

    /**
     * Runs after createAllTables on a new database and only notifies callbacks.
     */
    override fun onCreate(_db: SupportSQLiteDatabase) {
        val callbacks = db.callbacks
        if (callbacks != null) for (cb in callbacks) cb.onCreate(_db)
    }

    override fun onOpen(_db: SupportSQLiteDatabase) {
        db.database = _db
        db.initInvalidationTracker(_db)
        val callbacks = db.callbacks
        if (callbacks != null) for (cb in callbacks) cb.onOpen(_db)
    }

    /**
     * Nothing has to be prepared before a migration.
     */
    override fun onPreMigrate(_db: SupportSQLiteDatabase) {}

    override fun onPostMigrate(_db: SupportSQLiteDatabase) {
        // Removes Room's FTS sync triggers after a migration. No FTS table is declared here, so
        // there are none to remove.
        dropFtsSyncTriggers(_db)
    }

    /**
     * Builds the expected TableInfo for each table in turn and compares it with TableInfo.read
     * from the open database. The first mismatch returns at once, so a later table is checked only
     * when every earlier one matched.
     */
    override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsJigsawAttr = HashMap<String, TableInfo.Column>(8)
        // The Column arguments are name, SQL type, notNull and position in the primary key,
        // followed by a null default value. uuid gets key position 1 and every other column gets
        // 0.
        _columnsJigsawAttr["uuid"] = TableInfo.Column("uuid", "TEXT", true, 1, null, 1)
        _columnsJigsawAttr["modifyTime"] = TableInfo.Column("modifyTime", "INTEGER", true, 0, null, 1)
        _columnsJigsawAttr["duration"] = TableInfo.Column("duration", "INTEGER", true, 0, null, 1)
        _columnsJigsawAttr["progress"] = TableInfo.Column("progress", "INTEGER", true, 0, null, 1)
        _columnsJigsawAttr["finished"] = TableInfo.Column("finished", "INTEGER", true, 0, null, 1)
        _columnsJigsawAttr["piece"] = TableInfo.Column("piece", "INTEGER", true, 0, null, 1)
        _columnsJigsawAttr["watermark"] = TableInfo.Column("watermark", "INTEGER", true, 0, null, 1)
        _columnsJigsawAttr["unlock"] = TableInfo.Column("unlock", "INTEGER", true, 0, null, 1)
        // The expected sets are empty, so no foreign keys and no indices are declared for
        // JigsawAttr.
        val _foreignKeysJigsawAttr = HashSet<TableInfo.ForeignKey>(0)
        val _indicesJigsawAttr = HashSet<TableInfo.Index>(0)
        val _infoJigsawAttr = TableInfo("JigsawAttr", _columnsJigsawAttr, _foreignKeysJigsawAttr, _indicesJigsawAttr)
        val _existingJigsawAttr = TableInfo.read(_db, "JigsawAttr")
        // For example, a JigsawAttr table lacking the watermark column fails here, and the message
        // prints both TableInfo values.
        if (!_infoJigsawAttr.equals(_existingJigsawAttr)) {
            return RoomOpenHelper.ValidationResult(false, "JigsawAttr(com.renleria.puzzle.data.db.entity.JigsawAttr).\n" +
                        " Expected:\n" + _infoJigsawAttr + "\n" +
                        " Found:\n" + _existingJigsawAttr)
        }
        val _columnsProgressAttr = HashMap<String, TableInfo.Column>(4)
        _columnsProgressAttr["uuid"] = TableInfo.Column("uuid", "TEXT", true, 1, null, 1)
        _columnsProgressAttr["modifyTime"] = TableInfo.Column("modifyTime", "INTEGER", true, 0, null, 1)
        _columnsProgressAttr["finished"] = TableInfo.Column("finished", "INTEGER", true, 0, null, 1)
        // notNull is false to match the nullable jsonText created for ProgressAttr. The
        // CollectionAttr jsonText below uses true, and swapping either one makes validation fail.
        _columnsProgressAttr["jsonText"] = TableInfo.Column("jsonText", "TEXT", false, 0, null, 1)
        val _foreignKeysProgressAttr = HashSet<TableInfo.ForeignKey>(0)
        val _indicesProgressAttr = HashSet<TableInfo.Index>(0)
        val _infoProgressAttr = TableInfo("ProgressAttr", _columnsProgressAttr, _foreignKeysProgressAttr, _indicesProgressAttr)
        val _existingProgressAttr = TableInfo.read(_db, "ProgressAttr")
        if (!_infoProgressAttr.equals(_existingProgressAttr)) {
            return RoomOpenHelper.ValidationResult(false, "ProgressAttr(com.renleria.puzzle.data.db.entity.ProgressAttr).\n" +
                        " Expected:\n" + _infoProgressAttr + "\n" +
                        " Found:\n" + _existingProgressAttr)
        }
        val _columnsCollectionAttr = HashMap<String, TableInfo.Column>(4)
        _columnsCollectionAttr["uuid"] = TableInfo.Column("uuid", "TEXT", true, 1, null, 1)
        _columnsCollectionAttr["modifyTime"] = TableInfo.Column("modifyTime", "INTEGER", true, 0, null, 1)
        _columnsCollectionAttr["unlock"] = TableInfo.Column("unlock", "INTEGER", true, 0, null, 1)
        _columnsCollectionAttr["jsonText"] = TableInfo.Column("jsonText", "TEXT", true, 0, null, 1)
        val _foreignKeysCollectionAttr = HashSet<TableInfo.ForeignKey>(0)
        val _indicesCollectionAttr = HashSet<TableInfo.Index>(0)
        val _infoCollectionAttr = TableInfo("CollectionAttr", _columnsCollectionAttr, _foreignKeysCollectionAttr, _indicesCollectionAttr)
        val _existingCollectionAttr = TableInfo.read(_db, "CollectionAttr")
        if (!_infoCollectionAttr.equals(_existingCollectionAttr)) {
            return RoomOpenHelper.ValidationResult(false, "CollectionAttr(com.renleria.puzzle.data.db.entity.CollectionAttr).\n" +
                        " Expected:\n" + _infoCollectionAttr + "\n" +
                        " Found:\n" + _existingCollectionAttr)
        }
        // All three tables matched, so validation succeeds and carries no message.
        return RoomOpenHelper.ValidationResult(true, null)
    }
}
