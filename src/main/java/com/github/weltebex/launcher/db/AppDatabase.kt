/*
 * Room database over the notify and app_library tables, with every query going through one DAO.
 */
package com.github.weltebex.launcher.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.github.weltebex.launcher.db.dao.AppDao
import com.github.weltebex.launcher.db.entity.AppLibraryEntity
import com.github.weltebex.launcher.db.entity.NotifyEntity

/**
 * Room builds this abstract class's implementation.
 */
@Database(entities = [NotifyEntity::class, AppLibraryEntity::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getDao(): AppDao
}
