package com.github.weltebex.launcher.model

/**
 * One app's time in the foreground today, as the usage screen lists it.
 */
class UsageItemModel(
    @JvmField
    var pkgName: String?,
    @JvmField
    var appName: String?,
    /** Foreground time in milliseconds. */
    @JvmField
    var duration: Long
)
