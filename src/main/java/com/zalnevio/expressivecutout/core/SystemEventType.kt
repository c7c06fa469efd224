package com.zalnevio.expressivecutout.core

import androidx.annotation.StringRes
import com.zalnevio.expressivecutout.R

/**
 * A system event the island can announce. Stored settings are keyed by the constant's name, so
 * renaming one drops its saved settings. [accent] is the ARGB colour of the event's icon when no
 * colour of its own is stored.
 */
enum class SystemEventType(
    @param:StringRes val labelRes: Int,
    val accent: Long,
) {
    CHARGING_STARTED(R.string.event_charging_started, 0xFF34C759),
    CHARGING_STOPPED(R.string.event_charging_stopped, 0xFFFF9F0A),
    CHARGING_COMPLETE(R.string.event_charging_complete, 0xFF30D158),
    BATTERY_LOW(R.string.event_battery_low, 0xFFFF453A),
    WIFI_CONNECTED(R.string.event_wifi_connected, 0xFF0A84FF),
    WIFI_DISCONNECTED(R.string.event_wifi_disconnected, 0xFF8E8E93),
    HEADPHONES_CONNECTED(R.string.event_headphones_connected, 0xFFBF5AF2),
    HEADPHONES_DISCONNECTED(R.string.event_headphones_disconnected, 0xFF8E8E93),
    USB_MOUNTED(R.string.event_usb_mounted, 0xFF64D2FF),
    USB_UNMOUNTED(R.string.event_usb_unmounted, 0xFF8E8E93),
    DEVICE_LOCKED(R.string.event_device_locked, 0xFFFF9F0A),
    DEVICE_UNLOCKED(R.string.event_device_unlocked, 0xFF30D158),
    VPN_CONNECTED(R.string.event_vpn_connected, 0xFF5E5CE6),
    VPN_DISCONNECTED(R.string.event_vpn_disconnected, 0xFF8E8E93),
    ADB_CONNECTED(R.string.event_adb_connected, 0xFF32D74B),
    ADB_DISCONNECTED(R.string.event_adb_disconnected, 0xFF8E8E93),
    WIRELESS_DEBUGGING_CONNECTED(R.string.event_wireless_debugging_connected, 0xFF32D74B),
    WIRELESS_DEBUGGING_DISCONNECTED(R.string.event_wireless_debugging_disconnected, 0xFF8E8E93),
    BLUETOOTH_CONNECTED(R.string.event_bluetooth_connected, 0xFF0A84FF),
    BLUETOOTH_DISCONNECTED(R.string.event_bluetooth_disconnected, 0xFF8E8E93),
    HOTSPOT_ENABLED(R.string.event_hotspot_enabled, 0xFFFFD60A),
    HOTSPOT_DISABLED(R.string.event_hotspot_disabled, 0xFF8E8E93),
    RINGER_NORMAL(R.string.event_ringer_normal, 0xFF0A84FF),
    RINGER_VIBRATE(R.string.event_ringer_vibrate, 0xFFFF9F0A),
    RINGER_SILENT(R.string.event_ringer_silent, 0xFFFF453A),
}
