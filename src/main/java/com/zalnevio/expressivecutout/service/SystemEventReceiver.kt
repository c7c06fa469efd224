/*
 * Maps each broadcast to at most one SystemEventType in typeOf. emit then builds the payload,
 * posts it on IslandEventBus and calls onEvent. Battery full, Wi-Fi, USB debugging and wireless
 * debugging are found by their edges against the last state held in the fields, and the first
 * reading after construction only records that state. Headset, VPN, hotspot and ringer broadcasts
 * instead drop the copy replayed at registration. typeOf sees only what the two filters in the
 * companion let through.
 */
package com.zalnevio.expressivecutout.service

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.provider.Settings
import com.zalnevio.expressivecutout.core.CutoutSignal
import com.zalnevio.expressivecutout.core.IslandEventBus
import com.zalnevio.expressivecutout.core.SystemEventFamily
import com.zalnevio.expressivecutout.core.SystemEventPayload
import com.zalnevio.expressivecutout.core.SystemEventType

/**
 * Turns the system broadcasts behind [SystemEventType] into [CutoutSignal.System]s on
 * [IslandEventBus]. Wireless debugging has no broadcast an app may receive, so the service watches
 * its global setting and reports each change to [onAdbWifiChanged].
 */
internal class SystemEventReceiver(private val onEvent: (SystemEventType) -> Unit) : BroadcastReceiver() {
    // Sticky broadcasts repeat a state on every change of any of their extras, so the last state
    // is kept to find the edges.
    private var batteryFull: Boolean? = null
    /**
     * Null until the first Wi-Fi state broadcast arrives, so the state replayed at registration
     * sets the baseline instead of popping the island.
     */
    private var wifiConnected: Boolean? = null
    /**
     * True only while USB is connected and adb is on at once; null until the first USB state
     * broadcast.
     */
    private var adbConnected: Boolean? = null
    /**
     * Null until onAdbWifiChanged first runs, which the service does right after it registers its
     * observer.
     */
    private var adbWifiEnabled: Boolean? = null

    /**
     * Every broadcast goes through typeOf, and those it maps to null end here without a signal.
     * These include a repeat that crosses no edge.
     */
    override fun onReceive(context: Context, intent: Intent) {
        typeOf(intent)?.let { emit(context, it) }
    }

    /** Reads the wireless debugging setting; its edges, as for USB debugging, are events. */
    fun onAdbWifiChanged(context: Context) {
        // A missing setting reads as 0, so a device without it counts as off.
        val enabled = Settings.Global.getInt(context.contentResolver, ADB_WIFI_ENABLED, 0) != 0
        val wasEnabled = adbWifiEnabled
        adbWifiEnabled = enabled
        // Example: off then on emits WIRELESS_DEBUGGING_CONNECTED, on then on emits nothing, and
        // the very first read only records the state.
        if (wasEnabled != null && enabled != wasEnabled) {
            emit(context, if (enabled) SystemEventType.WIRELESS_DEBUGGING_CONNECTED else SystemEventType.WIRELESS_DEBUGGING_DISCONNECTED)
        }
    }

    private fun emit(context: Context, type: SystemEventType) {
        // Charge is read for every event, but only charging events use it, as the badge.
        val battery = (context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager)
            .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        // A device that does not report its charge gives Int.MIN_VALUE.
        val badge = if (type in SystemEventFamily.CHARGING.members && battery >= 0) "$battery%" else null
        // For a charging event at 80%, the third and fourth arguments both carry "80%". For any
        // other event, the third is empty and the fourth null.
        val payload = SystemEventPayload(type, context.getString(type.labelRes), badge.orEmpty(), badge, null, settingsAction(type))
        IslandEventBus.emit(CutoutSignal.System(payload))
        // onEvent runs after the signal is on the bus; the service uses it for lock and unlock.
        onEvent(type)
    }

    private fun typeOf(intent: Intent): SystemEventType? = when (intent.action) {
        Intent.ACTION_POWER_CONNECTED -> SystemEventType.CHARGING_STARTED
        Intent.ACTION_POWER_DISCONNECTED -> SystemEventType.CHARGING_STOPPED
        Intent.ACTION_BATTERY_LOW -> SystemEventType.BATTERY_LOW
        Intent.ACTION_BATTERY_CHANGED -> {
            // Only a change from not full to full fires. wasFull must be false, not null, so the
            // first sticky reading never fires, even when it reports full.
            val full = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0) == BatteryManager.BATTERY_STATUS_FULL
            val wasFull = batteryFull
            batteryFull = full
            SystemEventType.CHARGING_COMPLETE.takeIf { full && wasFull == false }
        }
        WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
            @Suppress("DEPRECATION")
            val connected = intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)?.isConnected == true
            val wasConnected = wifiConnected
            wifiConnected = connected
            when {
                // Example: null then true records only; false then true gives WIFI_CONNECTED; true
                // then true gives nothing.
                wasConnected == null || connected == wasConnected -> null
                connected -> SystemEventType.WIFI_CONNECTED
                else -> SystemEventType.WIFI_DISCONNECTED
            }
        }
        // isInitialStickyBroadcast marks the state replayed at registration, so only a real plug
        // or unplug shows.
        AudioManager.ACTION_HEADSET_PLUG -> if (isInitialStickyBroadcast) {
            null
        } else if (intent.getIntExtra("state", 0) == 1) {
            SystemEventType.HEADPHONES_CONNECTED
        } else {
            SystemEventType.HEADPHONES_DISCONNECTED
        }
        Intent.ACTION_MEDIA_MOUNTED -> SystemEventType.USB_MOUNTED
        Intent.ACTION_MEDIA_UNMOUNTED -> SystemEventType.USB_UNMOUNTED
        // Screen off counts as locked, and the user passing the keyguard counts as unlocked.
        Intent.ACTION_SCREEN_OFF -> SystemEventType.DEVICE_LOCKED
        Intent.ACTION_USER_PRESENT -> SystemEventType.DEVICE_UNLOCKED
        @Suppress("DEPRECATION")
        ConnectivityManager.CONNECTIVITY_ACTION -> {
            @Suppress("DEPRECATION")
            val info = intent.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
            @Suppress("DEPRECATION")
            when {
                // Only VPN networks count. Another type, a missing info or the registration replay
                // gives no event. Past this check, info is known to be non-null.
                isInitialStickyBroadcast || info?.type != ConnectivityManager.TYPE_VPN -> null
                info.isConnected -> SystemEventType.VPN_CONNECTED
                else -> SystemEventType.VPN_DISCONNECTED
            }
        }
        USB_STATE -> {
            // Both extras must be true, so plugging in a cable with debugging off stays
            // disconnected.
            val connected = intent.getBooleanExtra("connected", false) && intent.getBooleanExtra("adb", false)
            val wasConnected = adbConnected
            adbConnected = connected
            when {
                wasConnected == null || connected == wasConnected -> null
                connected -> SystemEventType.ADB_CONNECTED
                else -> SystemEventType.ADB_DISCONNECTED
            }
        }
        BluetoothDevice.ACTION_ACL_CONNECTED -> SystemEventType.BLUETOOTH_CONNECTED
        BluetoothDevice.ACTION_ACL_DISCONNECTED -> SystemEventType.BLUETOOTH_DISCONNECTED
        // Only the two named states fire; any other value gives no event.
        WIFI_AP_STATE_CHANGED -> when (intent.getIntExtra("wifi_state", 0)) {
            WIFI_AP_STATE_ENABLED -> SystemEventType.HOTSPOT_ENABLED.takeUnless { isInitialStickyBroadcast }
            WIFI_AP_STATE_DISABLED -> SystemEventType.HOTSPOT_DISABLED.takeUnless { isInitialStickyBroadcast }
            else -> null
        }
        AudioManager.RINGER_MODE_CHANGED_ACTION -> if (isInitialStickyBroadcast) {
            null
        } else {
            // A missing extra reads as normal.
            when (intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, AudioManager.RINGER_MODE_NORMAL)) {
                AudioManager.RINGER_MODE_SILENT -> SystemEventType.RINGER_SILENT
                AudioManager.RINGER_MODE_VIBRATE -> SystemEventType.RINGER_VIBRATE
                else -> SystemEventType.RINGER_NORMAL
            }
        }
        else -> null
    }

    /** The settings page a tap on the event opens. */
    private fun settingsAction(type: SystemEventType): String =
        when (SystemEventFamily.entries.first { type in it.members }) {
            // The type's family is the first one whose members hold it. first throws when none
            // does, so every type must belong to a family.
            SystemEventFamily.CHARGING -> Intent.ACTION_POWER_USAGE_SUMMARY
            SystemEventFamily.WIFI -> Settings.ACTION_WIFI_SETTINGS
            SystemEventFamily.HEADPHONES, SystemEventFamily.RINGER -> Settings.ACTION_SOUND_SETTINGS
            SystemEventFamily.USB -> Settings.ACTION_INTERNAL_STORAGE_SETTINGS
            SystemEventFamily.LOCK -> Settings.ACTION_SECURITY_SETTINGS
            SystemEventFamily.VPN -> Settings.ACTION_VPN_SETTINGS
            SystemEventFamily.ADB, SystemEventFamily.WIRELESS_DEBUGGING -> Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS
            SystemEventFamily.BLUETOOTH -> Settings.ACTION_BLUETOOTH_SETTINGS
            SystemEventFamily.HOTSPOT -> Settings.ACTION_WIRELESS_SETTINGS
        }

    companion object {
        // System broadcasts and extras the SDK keeps hidden.
        private const val USB_STATE = "android.hardware.usb.action.USB_STATE"
        private const val WIFI_AP_STATE_CHANGED = "android.net.wifi.WIFI_AP_STATE_CHANGED"
        /**
         * The two hotspot states typeOf reacts to.
         */
        private const val WIFI_AP_STATE_DISABLED = 11
        private const val WIFI_AP_STATE_ENABLED = 13

        /** The global setting that is on while wireless debugging is. */
        const val ADB_WIFI_ENABLED = "adb_wifi_enabled"

        /** Every broadcast above but the media ones, which match only with their "file" data. */
        @Suppress("DEPRECATION")
        val FILTER = IntentFilter().apply {
            // typeOf needs a branch for each action here, as an action it does not know maps to
            // null.
            listOf(
                Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED, Intent.ACTION_BATTERY_LOW,
                Intent.ACTION_BATTERY_CHANGED, WifiManager.NETWORK_STATE_CHANGED_ACTION, AudioManager.ACTION_HEADSET_PLUG,
                Intent.ACTION_SCREEN_OFF, Intent.ACTION_USER_PRESENT, ConnectivityManager.CONNECTIVITY_ACTION, USB_STATE,
                BluetoothDevice.ACTION_ACL_CONNECTED, BluetoothDevice.ACTION_ACL_DISCONNECTED, WIFI_AP_STATE_CHANGED,
                AudioManager.RINGER_MODE_CHANGED_ACTION,
            ).forEach(::addAction)
        }

        val MEDIA_FILTER = IntentFilter().apply {
            addAction(Intent.ACTION_MEDIA_MOUNTED)
            addAction(Intent.ACTION_MEDIA_UNMOUNTED)
            // Mount broadcasts carry a file URI, and a filter without this data scheme would not
            // match them, so they need a filter of their own.
            addDataScheme("file")
        }
    }
}
