package com.zalnevio.expressivecutout.data

import com.zalnevio.expressivecutout.R

/**
 * Enum representing the available Android Settings Panels.
 */
enum class SettingsPanel (val action: String, val labelRes: Int) {
    /**
     * Represents the System Internet Connectivity Panel.
     * This panel consolidates internet-related settings such as Wi-Fi, Mobile Data, and Airplane Mode.
     * Action: "android.settings.panel.action.INTERNET_CONNECTIVITY"
     */
    INTERNET("android.settings.panel.action.INTERNET_CONNECTIVITY", R.string.center_panel_internet),

    /**
     * Represents the System Wi-Fi Connectivity Panel.
     * Used for dedicated management of Wi-Fi connections.
     * Action: "android.settings.panel.action.WIFI"
     */
    WIFI("android.settings.panel.action.WIFI", R.string.center_panel_wifi),

    /**
     * Represents the System NFC Connectivity Panel.
     * Used to toggle Near Field Communication.
     * Action: "android.settings.panel.action.NFC"
     */
    NFC("android.settings.panel.action.NFC", R.string.center_panel_nfc),

    /**
     * Represents the System Volume Control Panel.
     * Used to adjust media, ringer, and other device volumes.
     * Action: "android.settings.panel.action.VOLUME"
     */
    VOLUME("android.settings.panel.action.VOLUME", R.string.center_panel_volume)
}
