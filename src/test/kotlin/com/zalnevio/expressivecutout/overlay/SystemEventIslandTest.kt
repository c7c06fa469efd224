/*
 * Checks system events on the island. The tests cover power, battery and unlock broadcasts and a
 * global setting, each shown as an event with its stored colour and duration. They also check that
 * a newer event moves the shown one into the satellite and that a shrink can end an event.
 * Preferences are written with runBlocking before or just after the host starts. The tests then
 * settle or wait on the controller's state before acting, so the island has read those
 * preferences.
 */
package com.zalnevio.expressivecutout.overlay

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.core.SystemEventType
import com.zalnevio.expressivecutout.data.BehaviourPreferences
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.EventPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SystemEventIslandTest {
    /**
     * OV-4: a power-connected broadcast shows the charging event in its stored colour (its animated
     * icon switched off) for its stored duration; a disabled event's broadcast shows nothing.
     */
    @Test
    fun powerBroadcastShowsChargingAsStored() = runComposeUiTest {
        val app = RuntimeEnvironment.getApplication()
        runBlocking {
            // All event settings are stored before IslandHost exists, so the island has them when
            // its services connect.
            EventPreferences(app).apply {
                setColor(SystemEventType.CHARGING_STARTED, CutoutColor.Solid(0xFF2050E0))
                setAnimatedIcon(SystemEventType.CHARGING_STARTED, false)
                setDuration(SystemEventType.CHARGING_STARTED, 8)
                setEnabled(SystemEventType.BATTERY_LOW, false)
            }
        }
        val host = IslandHost()
        setContent { host.window().content!!() }
        // Battery-low is disabled above, so its broadcast must draw nothing.
        app.sendBroadcast(Intent(Intent.ACTION_BATTERY_LOW))
        host.settle()
        onNodeWithText(app.getString(R.string.event_battery_low)).assertDoesNotExist()

        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        host.settle()
        val charging = app.getString(R.string.event_charging_started)
        onNodeWithText(charging).assertExists()
        // The icon is captured through its description, the event's own text. At least one pixel
        // must be exactly the stored colour.
        val icon = onNodeWithContentDescription(charging).captureToImage().toPixelMap()
        val stored = Color(0xFF2050E0)
        assertTrue((0 until icon.width).any { x -> (0 until icon.height).any { y -> icon[x, y] == stored } })
        // The stored duration is 8 s: at 6 s the event still shows, and at 6 + 3 = 9 s it has
        // timed out.
        host.advance(6)
        onNodeWithText(charging).assertExists()
        host.advance(3)
        onNodeWithText(charging).assertDoesNotExist()
    }

    /** OV-5: a new event moves the shown one into the satellite; tapping the satellite swaps them back. */
    @Test
    fun newEventMovesShownOneToSatellite() = runComposeUiTest {
        val host = IslandHost()
        setContent { host.window().content!!() }
        // The notification shows first, so the charging event has a shown one to push into the
        // satellite.
        host.post(host.notification("First").build())
        host.app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))
        host.settle()
        val charging = host.app.getString(R.string.event_charging_started)
        onNodeWithText(charging).assertExists()
        onNodeWithText("First").assertDoesNotExist()

        // The satellite is tapped through the app-name description. After the swap the
        // notification is in front again, and charging remains only as an icon description, not as
        // text.
        onNodeWithContentDescription(host.app.getString(R.string.app_name)).performClick()
        host.settle()
        onNodeWithText("First").assertExists()
        onNodeWithContentDescription(charging).assertExists()
        onNodeWithText(charging).assertDoesNotExist()
    }

    /** A done unlock animation shrinks the expanded island as a swipe up does, so disappear on shrink ends it. */
    @Test
    fun doneUnlockAnimationShrinksTheIsland() = runComposeUiTest {
        val host = IslandHost()
        runBlocking {
            BehaviourPreferences(host.app).setDisappearOnShrink(true)
            BehaviourPreferences(host.app).setAutoCollapse(false)
        }
        setContent { host.window().content!!() }
        // The broadcast waits until the controller holds both behaviour settings, since they were
        // stored after the host started.
        waitUntil(timeoutMillis = 20_000) { host.settle(); host.controller.behaviourState.value.let { it.disappearOnShrink && !it.autoCollapse } }
        host.app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        host.settle()
        val unlocked = host.app.getString(R.string.event_device_unlocked)
        // Tapping expands the unlock event. With auto-collapse off, a timed collapse does not end
        // it before the shrink the test waits for.
        onNodeWithText(unlocked).performClick()
        // The shrink's handler runs on the main looper.
        waitUntil(timeoutMillis = 20_000) { shadowOf(Looper.getMainLooper()).idle(); onAllNodesWithText(unlocked).fetchSemanticsNodes().isEmpty() }
    }

    /** Wireless debugging switched on, then off (its global setting), shows its two events. */
    @Test
    fun wirelessDebuggingSettingShowsItsEvents() = runComposeUiTest {
        val host = IslandHost()
        setContent { host.window().content!!() }
        // Pairs of the stored setting value and the expected event text: 1 switches wireless
        // debugging on, then 0 switches it off.
        for ((on, label) in listOf(1 to R.string.event_wireless_debugging_connected, 0 to R.string.event_wireless_debugging_disconnected)) {
            Settings.Global.putInt(host.app.contentResolver, "adb_wifi_enabled", on)
            // Each pass polls with a settle until its event text appears; no broadcast is sent, so
            // the island must notice the global setting change itself.
            waitUntil(timeoutMillis = 20_000) { host.settle(); onAllNodesWithText(host.app.getString(label)).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
