/*
 * Room access to the notify table: writes replace by id, reads come back newest first, and deletes
 * go by id.
 */
package com.github.weltebex.launcher.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.github.weltebex.launcher.db.entity.NotifyEntity

@Dao
interface AppDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: NotifyEntity)

    /** The kept notifications, newest first. */
    @Query("SELECT * FROM notify ORDER BY createTime DESC")
    fun getAll(): List<NotifyEntity>

    /**
     * An id with no row deletes nothing.
     */
    @Query("DELETE FROM notify WHERE id = :id")
    fun deleteById(id: Long)
}
