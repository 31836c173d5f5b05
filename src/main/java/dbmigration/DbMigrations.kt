package dbmigration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Version 1 of the "notification" database held the kept notifications only; version 2 adds the
 * app library table.
 */
object DbMigrations {

    @JvmField
    val MIGRATION = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // IF NOT EXISTS lets this step run on a database that already has the table. Room
            // checks the schema against its entity, so it must match exactly.
            db.execSQL("CREATE TABLE IF NOT EXISTS `app_library` (`pkgName` TEXT NOT NULL, PRIMARY KEY(`pkgName`))")
        }
    }
}
