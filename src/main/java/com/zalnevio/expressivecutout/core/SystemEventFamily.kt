package com.zalnevio.expressivecutout.core

import androidx.annotation.StringRes
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.core.SystemEventType.*

/**
 * Groups the events the settings list as one card. The first member stands for the whole family
 * (its icon and its switch), so no family may be empty. Battery-low has no group of its own and
 * sits with charging.
 */
enum class SystemEventFamily(
    @param:StringRes val labelRes: Int,
    @param:StringRes val descRes: Int,
    vararg members: SystemEventType,
) {
    CHARGING(
        R.string.event_group_charging, R.string.event_group_charging_desc,
        CHARGING_STARTED, CHARGING_STOPPED, CHARGING_COMPLETE, BATTERY_LOW,
    ),
    WIFI(R.string.event_group_wifi, R.string.event_group_wifi_desc, WIFI_CONNECTED, WIFI_DISCONNECTED),
    HEADPHONES(
        R.string.event_group_headphones, R.string.event_group_headphones_desc,
        HEADPHONES_CONNECTED, HEADPHONES_DISCONNECTED,
    ),
    USB(R.string.event_group_usb, R.string.event_group_usb_desc, USB_MOUNTED, USB_UNMOUNTED),
    LOCK(R.string.event_group_lock, R.string.event_group_lock_desc, DEVICE_LOCKED, DEVICE_UNLOCKED),
    VPN(R.string.event_group_vpn, R.string.event_group_vpn_desc, VPN_CONNECTED, VPN_DISCONNECTED),
    ADB(R.string.event_group_adb, R.string.event_group_adb_desc, ADB_CONNECTED, ADB_DISCONNECTED),
    WIRELESS_DEBUGGING(
        R.string.event_group_wireless_debugging, R.string.event_group_wireless_debugging_desc,
        WIRELESS_DEBUGGING_CONNECTED, WIRELESS_DEBUGGING_DISCONNECTED,
    ),
    BLUETOOTH(
        R.string.event_group_bluetooth, R.string.event_group_bluetooth_desc,
        BLUETOOTH_CONNECTED, BLUETOOTH_DISCONNECTED,
    ),
    HOTSPOT(R.string.event_group_hotspot, R.string.event_group_hotspot_desc, HOTSPOT_ENABLED, HOTSPOT_DISABLED),
    RINGER(
        R.string.event_group_ringer, R.string.event_group_ringer_desc,
        RINGER_NORMAL, RINGER_VIBRATE, RINGER_SILENT,
    ),
    ;

    /** In enum order of [SystemEventType]. */
    val members: List<SystemEventType> = members.toList()
}
