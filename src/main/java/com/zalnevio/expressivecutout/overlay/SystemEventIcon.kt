/*
 * Maps each system event type to a rounded Material icon. The when has no else branch, so a new
 * SystemEventType fails to compile until it gets an icon here.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Adb
import androidx.compose.material.icons.rounded.BatteryAlert
import androidx.compose.material.icons.rounded.BatteryChargingFull
import androidx.compose.material.icons.rounded.BatteryFull
import androidx.compose.material.icons.rounded.Bluetooth
import androidx.compose.material.icons.rounded.BluetoothDisabled
import androidx.compose.material.icons.rounded.Headphones
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.LockOpen
import androidx.compose.material.icons.rounded.NotificationsActive
import androidx.compose.material.icons.rounded.NotificationsOff
import androidx.compose.material.icons.rounded.Usb
import androidx.compose.material.icons.rounded.UsbOff
import androidx.compose.material.icons.rounded.Vibration
import androidx.compose.material.icons.rounded.VpnKey
import androidx.compose.material.icons.rounded.WifiOff
import androidx.compose.material.icons.rounded.Wifi
import androidx.compose.material.icons.rounded.WifiTethering
import androidx.compose.material.icons.rounded.WifiTetheringOff
import androidx.compose.ui.graphics.vector.ImageVector
import com.zalnevio.expressivecutout.core.SystemEventType

/** The still icon of a system event, shown when it has no custom or animated one. */
internal fun SystemEventType.defaultIcon(): ImageVector = when (this) {
    SystemEventType.CHARGING_STARTED -> Icons.Rounded.BatteryChargingFull
    // Stopped and complete share one icon, so only CHARGING_STARTED gets the charging icon.
    SystemEventType.CHARGING_STOPPED, SystemEventType.CHARGING_COMPLETE -> Icons.Rounded.BatteryFull
    SystemEventType.BATTERY_LOW -> Icons.Rounded.BatteryAlert
    SystemEventType.WIFI_CONNECTED -> Icons.Rounded.Wifi
    SystemEventType.WIFI_DISCONNECTED -> Icons.Rounded.WifiOff
    // Both headphone events share one icon, unlike Wi-Fi, USB and Bluetooth, which each have an
    // off variant.
    SystemEventType.HEADPHONES_CONNECTED, SystemEventType.HEADPHONES_DISCONNECTED -> Icons.Rounded.Headphones
    SystemEventType.USB_MOUNTED -> Icons.Rounded.Usb
    SystemEventType.USB_UNMOUNTED -> Icons.Rounded.UsbOff
    SystemEventType.DEVICE_LOCKED -> Icons.Rounded.Lock
    SystemEventType.DEVICE_UNLOCKED -> Icons.Rounded.LockOpen
    // VPN events also use one icon for both states.
    SystemEventType.VPN_CONNECTED, SystemEventType.VPN_DISCONNECTED -> Icons.Rounded.VpnKey
    // USB ADB and wireless debugging, connected or not, all four map to the one Adb icon.
    SystemEventType.ADB_CONNECTED, SystemEventType.ADB_DISCONNECTED,
    SystemEventType.WIRELESS_DEBUGGING_CONNECTED, SystemEventType.WIRELESS_DEBUGGING_DISCONNECTED -> Icons.Rounded.Adb
    SystemEventType.BLUETOOTH_CONNECTED -> Icons.Rounded.Bluetooth
    SystemEventType.BLUETOOTH_DISCONNECTED -> Icons.Rounded.BluetoothDisabled
    // Hotspot on and off use the tethering icon and its off form.
    SystemEventType.HOTSPOT_ENABLED -> Icons.Rounded.WifiTethering
    SystemEventType.HOTSPOT_DISABLED -> Icons.Rounded.WifiTetheringOff
    // Each of the three ringer modes gets its own icon: active bell, vibration and bell off.
    SystemEventType.RINGER_NORMAL -> Icons.Rounded.NotificationsActive
    SystemEventType.RINGER_VIBRATE -> Icons.Rounded.Vibration
    SystemEventType.RINGER_SILENT -> Icons.Rounded.NotificationsOff
}
