/*
 * Lists the built-in centre shortcuts this device can offer and gives each kind of shortcut a
 * vector icon. builtins puts the global actions first, in enum order, keeping only those whose
 * minSdk the device meets, then adds every settings panel on Android 10 and later. iconFor is the
 * fallback CenterIcon uses when no app icon is shown.
 */
package com.zalnevio.expressivecutout.overlay

import android.os.Build
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Apps
import androidx.compose.material.icons.rounded.Language
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Nfc
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.PowerSettingsNew
import androidx.compose.material.icons.rounded.Screenshot
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.material.icons.rounded.ViewAgenda
import androidx.compose.material.icons.automirrored.rounded.VolumeUp
import androidx.compose.material.icons.rounded.Wifi
import androidx.compose.ui.graphics.vector.ImageVector
import com.zalnevio.expressivecutout.data.CenterShortcut
import com.zalnevio.expressivecutout.data.GlobalAction
import com.zalnevio.expressivecutout.data.SettingsPanel

/** The built-in centre shortcuts and their icons. */
internal object CenterShortcutCatalog {
    /** The global actions this Android version has, then the settings panels (Android 10+). */
    fun builtins(): List<CenterShortcut> =
        GlobalAction.entries.filter { Build.VERSION.SDK_INT >= it.minSdk }.map { CenterShortcut.Global(it) } +
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) SettingsPanel.entries.map { CenterShortcut.Panel(it) } else emptyList()

    /** An app shortcut shows the app's own icon where it can; this is its stand-in. */
    fun iconFor(shortcut: CenterShortcut): ImageVector = when (shortcut) {
        is CenterShortcut.LaunchApp -> Icons.Rounded.Apps
        is CenterShortcut.Global -> when (shortcut.action) {
            // This when has no else branch, so each GlobalAction entry needs its own icon here,
            // and adding an entry without one stops the build.
            GlobalAction.LOCK_SCREEN -> Icons.Rounded.Lock
            GlobalAction.SCREENSHOT -> Icons.Rounded.Screenshot
            GlobalAction.POWER_DIALOG -> Icons.Rounded.PowerSettingsNew
            GlobalAction.NOTIFICATIONS -> Icons.Rounded.Notifications
            GlobalAction.QUICK_SETTINGS -> Icons.Rounded.Tune
            GlobalAction.RECENTS -> Icons.Rounded.ViewAgenda
        }
        is CenterShortcut.Panel -> when (shortcut.panel) {
            // Likewise, every SettingsPanel entry must have a branch here.
            SettingsPanel.INTERNET -> Icons.Rounded.Language
            SettingsPanel.WIFI -> Icons.Rounded.Wifi
            SettingsPanel.NFC -> Icons.Rounded.Nfc
            // The auto-mirrored volume icon flips in right-to-left layouts.
            SettingsPanel.VOLUME -> Icons.AutoMirrored.Rounded.VolumeUp
        }
    }
}
