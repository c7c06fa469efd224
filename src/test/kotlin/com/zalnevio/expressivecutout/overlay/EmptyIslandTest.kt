/*
 * Drives the island's empty pill, sensor dots and live settings through an IslandHost. Each test
 * stores preferences, composes the window the accessibility service added, then feeds in taps,
 * broadcasts, notifications or fake sensor states. It then checks what is drawn or what the
 * shadows recorded. Preferences are written with runBlocking, and the island sees them only after
 * host.settle or a waitUntil loop has let the stores' reads reach the main looper. A check made
 * right after a write can therefore still meet the old settings.
 */
package com.zalnevio.expressivecutout.overlay

import android.Manifest
import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.media.AudioManager
import android.media.MediaRecorder
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.BehaviourPreferences
import com.zalnevio.expressivecutout.data.CenterShortcut
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.DEFAULT_MICROPHONE_DOT_COLOR
import com.zalnevio.expressivecutout.data.EmptyClickAction
import com.zalnevio.expressivecutout.data.GlobalAction
import com.zalnevio.expressivecutout.data.IconSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class EmptyIslandTest {
    /**
     * The same application that IslandHost fetches, so preferences written through it are the ones
     * the host's services read.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** OV-6: the empty pill shows its icon; a tap opens the centre, whose shortcut runs a global action. */
    @Test
    fun emptyPillOpensCentreAndRunsShortcut() = runComposeUiTest {
        runBlocking {
            // All five settings are stored before IslandHost is built, so the settle in its
            // constructor already finds them. The pill is then found by the icon's description
            // "star".
            BehaviourPreferences(app).apply {
                setShowsWhenEmpty(true)
                setShowsWhenEmptyShowIcon(true)
                setShowsWhenEmptyIcon(IconSource.Material("star"))
                setShowsWhenEmptyClickAction(EmptyClickAction.OPEN_CENTER)
                setCenterShortcuts(listOf(CenterShortcut.Global(GlobalAction.RECENTS)))
            }
        }
        val host = IslandHost()
        setContent { host.window().content!!() }
        onNodeWithContentDescription("star").performClick()
        onNodeWithText(app.getString(R.string.center_action_recents)).performClick()
        // One second of main-looper time passes before the check, so anything the shortcut
        // scheduled on the looper within that second has run. The list must hold the recents
        // action exactly once and nothing else.
        host.advance(1)
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_RECENTS), shadowOf(host.service).globalActionsPerformed)
    }

    /** OV-6: a click action changed while the empty pill shows reaches its next tap, either way. */
    @Test
    fun changedClickActionReachesNextTap() = runComposeUiTest {
        val behaviour = BehaviourPreferences(app)
        runBlocking {
            behaviour.setShowsWhenEmpty(true)
            behaviour.setShowsWhenEmptyShowIcon(true)
            behaviour.setShowsWhenEmptyIcon(IconSource.Material("star"))
            // The package OPEN_APP opens; the OPEN_APP passes expect the next started activity to
            // come from it.
            behaviour.setShowsWhenEmptyClickPackage(app.packageName)
            behaviour.setCenterShortcuts(listOf(CenterShortcut.Global(GlobalAction.RECENTS)))
        }
        val host = IslandHost()
        setContent { host.window().content!!() }
        // Each change comes while the pill's tap detector runs; the centre is closed by its shortcut.
        for (action in listOf(EmptyClickAction.OPEN_APP, EmptyClickAction.OPEN_CENTER, EmptyClickAction.OPEN_APP)) {
            runBlocking { behaviour.setShowsWhenEmptyClickAction(action) }
            // Before each tap the test polls, with a settle each time, until the controller's own
            // state holds the new action, so the tap meets what the controller holds. The list
            // goes OPEN_APP, OPEN_CENTER and back to OPEN_APP, so the change is tested in both
            // directions.
            waitUntil(timeoutMillis = 20_000) { host.settle(); host.controller.behaviourState.value.showsWhenEmptyClickAction == action }
            onNodeWithContentDescription("star").performClick()
            host.settle()
            if (action == EmptyClickAction.OPEN_APP) {
                // nextStartedActivity takes the intent off Robolectric's queue, so the second
                // OPEN_APP pass sees only its own start. A null there fails as a mismatch.
                assertEquals(app.packageName, shadowOf(app).nextStartedActivity?.component?.packageName)
            } else {
                onNodeWithText(app.getString(R.string.center_action_recents)).performClick()
            }
        }
    }

    /** OV-7: the microphone and location in use show their dots, in their colours, beside the pill. */
    @Test
    fun sensorsInUseShowDots() = runComposeUiTest {
        // The location permission is granted before the host starts, ahead of the simulated GNSS
        // start further down.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val host = IslandHost()
        setContent { host.window().content!!() }
        // The dots are checked with a notification pill on screen.
        host.post(host.notification("Recording").build())
        val audio = shadowOf(app.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        // One active recording from the microphone source. The final true makes the shadow tell
        // its registered recording callbacks about it.
        audio.setActiveRecordingConfigurations(listOf(audio.createActiveRecordingConfiguration(1, MediaRecorder.AudioSource.MIC, "rec")), true)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateGnssStatusStarted()
        host.settle()
        onNodeWithContentDescription(app.getString(R.string.permission_dot_location_title)).assertExists()
        // Nothing here uses the camera, so its dot must be absent while the other two show.
        onNodeWithContentDescription(app.getString(R.string.permission_dot_camera_title)).assertDoesNotExist()
        val dot = onNodeWithContentDescription(app.getString(R.string.permission_dot_microphone_title)).captureToImage().toPixelMap()
        // The centre pixel of the captured dot must equal the default colour exactly. The cast
        // throws, and so fails the test, if that default is not a solid colour.
        assertEquals(Color((DEFAULT_MICROPHONE_DOT_COLOR as CutoutColor.Solid).argb), dot[dot.width / 2, dot.height / 2])
    }

    /**
     * OV-8: a setting stored while the island runs reaches it (auto-expand); cutout off hides the
     * island and keeps new events out; hide on lock screen hides it while locked, and what comes
     * back on unlock times out.
     */
    @Test
    fun liveSettingsReachTheIsland() = runComposeUiTest {
        val host = IslandHost()
        setContent { host.window().content!!() }
        // Auto-expand is stored after the window is composed, so "World" showing without a tap
        // proves the live change arrived.
        runBlocking { BehaviourPreferences(app).setNotificationsAutoExpand(true) }
        host.settle()
        host.post(host.notification("Hello", "World").build())
        onNodeWithText("World").assertExists()

        runBlocking { BehaviourPreferences(app).setCutoutEnabled(false) }
        host.settle()
        onNodeWithText("Hello").assertDoesNotExist()
        // A fresh id makes a new key rather than an update of the first notification, and it must
        // stay out while the cutout is off.
        host.post(host.notification("Again").build(), id = 2)
        onNodeWithText("Again").assertDoesNotExist()

        runBlocking {
            BehaviourPreferences(app).setCutoutEnabled(true)
            BehaviourPreferences(app).setHideOnLockscreen(true)
        }
        host.settle()
        // Posted after re-enabling, it shows the island is back before the lock is tested.
        host.post(host.notification("Visible").build(), id = 3)
        onNodeWithText("Visible").assertExists()
        // The screen-off broadcast is how this test locks the device. With hide on lock screen on,
        // the content goes and the controller reports the overlay hidden.
        app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        host.settle()
        onNodeWithText("Visible").assertDoesNotExist()
        assertTrue(host.controller.overlayHidden)
        // Unlocking brings the island back with the unlock event, which then times out.
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))
        host.settle()
        val unlocked = app.getString(R.string.event_device_unlocked)
        onNodeWithText(unlocked).assertExists()
        // Ten seconds of looper time is enough for the unlock event to time out.
        host.advance(10)
        onNodeWithText(unlocked).assertDoesNotExist()
    }
}
