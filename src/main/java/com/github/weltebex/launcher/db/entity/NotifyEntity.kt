/*
 * One notify row per stored notification, keyed by id, with system id, text, source app and
 * creation time.
 */
package com.github.weltebex.launcher.db.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "notify")
data class NotifyEntity(
    @PrimaryKey val id: Long,
    val sysId: Int? = 0,//系统通知id
    val title: String? = "",
    val content: String? = "",
    val appName: String? = "",
    val pkgName: String? = "",
    val pendingIntent: String? = null,
    val createTime: Long = 0L,
)
