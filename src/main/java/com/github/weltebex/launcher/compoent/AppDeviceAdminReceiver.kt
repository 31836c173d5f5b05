package com.github.weltebex.launcher.compoent

import android.app.admin.DeviceAdminReceiver

/**
 * The device admin (policy force-lock, res/xml/device_admin.xml) that lets the home screen lock
 * the screen with DevicePolicyManager.lockNow.
 */
class AppDeviceAdminReceiver : DeviceAdminReceiver()
