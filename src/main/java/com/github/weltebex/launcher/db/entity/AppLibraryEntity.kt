/*
 * One app_library row per package, keyed by package name, holding a launcher entry's display name,
 * sort string, group title and visibility flags.
 */
package com.github.weltebex.launcher.db.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every parameter has a default, so a no-argument constructor also exists.
 */
@Keep
@Entity(tableName = "app_library")
data class AppLibraryEntity(
    @PrimaryKey var pkgName: String = "",//包名
    var appName: String? = "",//程序名
    var className: String? = "",//类名
    var userHandler: String? = "",//用户标识
    var showName: String? = "",//展示名
    var sortableStr: String? = "",//排序用字符串
    var appCateTitle: String? = "",//应用分组名
    var isWhite: Boolean? = false,
    var isHide: Boolean? = false,
    var isHome: Boolean? = false,
    var extFlag: Int? = 0,//扩展标记

)
