package com.github.weltebex.launcher.model

/**
 * The battery state shown on the home screen: the charge as a fraction (0.87 for 87%) and
 * whether it is charging.
 */
class BatteryModel(val batterPct: Float, val isCharging: Boolean)
