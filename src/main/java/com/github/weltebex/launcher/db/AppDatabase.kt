package com.github.weltebex.launcher.db

import androidx.room.RoomDatabase
import com.github.weltebex.launcher.db.dao.AppDao

/**
 * Room generates the concrete subclass, so this stays abstract and is obtained through a Room
 * builder rather than constructed directly.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getDao(): AppDao
}
