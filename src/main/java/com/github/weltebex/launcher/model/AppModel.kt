package com.github.weltebex.launcher.model

import android.os.Process
import android.os.UserHandle
import java.io.Serializable
import java.text.CollationKey

/**
 * One launchable app of one user profile, or a folder of apps on the home screen (folderList not
 * null). The home list is saved as JSON, so the user handle is kept as its string form too.
 */
class AppModel() : Serializable {

    @JvmField
    var label: String = ""

    /** The app's own label, which a reset of a rename gives back. */
    @JvmField
    var appName: String = ""

    /**
     * Not serialized; on a model built by the no-arg constructor or read back, reading this before
     * it is set throws.
     */
    @Transient
    lateinit var labelKey: CollationKey

    @JvmField
    var packageName: String = ""

    @JvmField
    var activityClassName: String? = null

    /**
     * Not serialized; userHandlerStr keeps its string form. Defaults to this process's user.
     */
    @Transient
    @JvmField
    var userHandle: UserHandle = Process.myUserHandle()

    @JvmField
    var userHandlerStr: String? = null

    @JvmField
    var sortableStr: String? = null

    @JvmField
    var isHide: Boolean = false

    @JvmField
    var isWhiteList: Boolean = false

    @JvmField
    var folderList: MutableList<AppModel>? = null

    val isFolder: Boolean
        get() = folderList != null

    constructor(label: String, labelKey: CollationKey, packageName: String, activityClassName: String?, userHandle: UserHandle) : this() {
        this.label = label
        // appName comes from the collation key's source, so it can differ from the label passed
        // in.
        this.appName = labelKey.sourceString
        this.labelKey = labelKey
        this.packageName = packageName
        this.activityClassName = activityClassName
        this.userHandle = userHandle
        this.userHandlerStr = userHandle.toString()
        // sortableStr follows the label shown.
        this.sortableStr = label
    }

    /** A new name for the app, or null for its own label. */
    fun setAppLabel(name: String?) {
        // Null restores the app's own label; sortableStr follows so sorting uses the shown name.
        // labelKey is left unchanged.
        label = name ?: appName
        sortableStr = label
    }
}
