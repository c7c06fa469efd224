/*
 * Exercises the permissions and profile tabs under Robolectric. It covers permission status read
 * from Settings.Secure, the theme choice, settings export and import through content URIs, and the
 * testing page's notifications. Secure settings and shadow content streams are written before or
 * between UI steps so the app's own reads find them. importFile feeds bytes to the import picker
 * through pickDocument. The notification test runs CutoutNotificationListenerService by hand over
 * the posted notifications and collects IslandEventBus signals to see them reach the island.
 */
package com.zalnevio.expressivecutout.ui

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import com.zalnevio.expressivecutout.MainActivity
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.core.CutoutSignal
import com.zalnevio.expressivecutout.core.IslandEventBus
import com.zalnevio.expressivecutout.data.ThemePreferences
import com.zalnevio.expressivecutout.service.CutoutNotificationListenerService
import com.zalnevio.expressivecutout.ui.theme.AppTheme
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * A getter, so each read asks the shadow of the NotificationManager for what has been posted
     * up to now.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** UI-10: each permission the app needs, granted or needed, opening the screen that grants it. */
    @Test
    fun permissionsTab() = runAppUiTest {
        // Writing the accessibility service into secure settings before launch makes its
        // permission read as granted.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "${app.packageName}/.service.IslandAccessibilityService")
        val activity = startApp().get()
        clickText(R.string.nav_permissions)
        // One granted label and two needed labels mean the tab shows three statuses with only one
        // met.
        assertEquals(1, onAllText(str(R.string.status_granted)).size)
        assertEquals(2, onAllText(str(R.string.status_needed)).size)
        clickText(R.string.perm_notifications_title)
        // Tapping the notifications entry must launch the system's notification-listener settings
        // screen.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    /** UI-10: access granted in the system's settings shows as granted once the app is back in front. */
    @Test
    fun permissionsReadAgainOnReturn() = runAppUiTest {
        val controller = startApp()
        clickText(R.string.nav_permissions)
        // Written after the tab is drawn, so the granted status can only appear if the app reads
        // the setting again.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "${app.packageName}/.service.CutoutNotificationListenerService")
        // Pausing and resuming plays the part of coming back from system settings, and the tab
        // must pick up the change through this resume.
        controller.pause().resume()
        settle()
        assertEquals(1, onAllText(str(R.string.status_granted)).size)
    }

    /** UI-11: the theme choice is saved and drawn; settings go out to Downloads and come back from a picked file. */
    @Test
    fun themeExportAndImport() = runAppUiTest {
        val theme = ThemePreferences(app).theme
        // Robolectric's media store hands out .../downloads/1 for the first file; keep what is written there.
        val exported = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(Uri.parse("content://media/external_primary/downloads/1"), exported)
        val activity = startApp().get()
        clickText(R.string.nav_profile)
        clickText(R.string.theme_dark)
        awaitStored(theme) { it == AppTheme.DARK }
        val pixels = onRoot().captureToImage().toPixelMap()
        assertTrue(pixels[pixels.width / 2, pixels.height / 2].luminance() < 0.2f)
        clickText(R.string.profile_export_export)
        // The wait settles on each check and ends once the message naming the Downloads directory
        // is shown, or after twenty seconds.
        waitUntil(timeoutMillis = 20_000) { settle(); onAllText(app.getString(R.string.export_to_path, Environment.DIRECTORY_DOWNLOADS)).isNotEmpty() }
        // Switching to light before the import means a dark theme afterwards can only come from
        // the exported file.
        clickText(R.string.theme_light)
        awaitStored(theme) { it == AppTheme.LIGHT }
        // The bytes captured from the export become the picked file's content.
        importFile(activity, exported.toByteArray())
        awaitStored(theme) { it == AppTheme.DARK }
        onNodeWithText(str(R.string.import_success)).assertIsDisplayed()
    }

    /** An unreadable file and one that is not settings JSON each say so. */
    @Test
    fun importReportsInvalidAndUnreadableFiles() = runAppUiTest {
        val activity = startApp().get()
        clickText(R.string.nav_profile)
        importFile(activity, "not json".toByteArray())
        onNodeWithText(str(R.string.import_invalid)).assertIsDisplayed()
        // With null no stream is registered for the URI, so the read has nothing to return and the
        // failure message is expected.
        importFile(activity, null)
        onNodeWithText(str(R.string.import_failed)).assertIsDisplayed()
    }

    /** Picks [bytes] (null: a file that cannot be read) in the import's document picker. */
    private fun ComposeUiTest.importFile(activity: MainActivity, bytes: ByteArray?) {
        // contentHashCode gives each byte array its own URI, and a null array gets one fixed URI.
        val uri = Uri.parse("content://picked/${bytes.contentHashCode()}")
        bytes?.let { shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(it)) }
        clickText(R.string.profile_export_import)
        pickDocument(activity, uri)
        // A condition that is true at once makes this a single settle inside waitUntil; the
        // callers then assert on what is shown.
        waitUntil(timeoutMillis = 5_000) { settle(); true }
    }

    /** UI-11: Testing sends each test notification (asking for the permission first) and toggles the test call; they reach the island. */
    @Test
    fun testingPostsNotificationsThatReachTheIsland() = runAppUiTest {
        val signals = mutableListOf<CutoutSignal>()
        // The unconfined collector starts at once and records the signals the bus emits from here
        // on.
        CoroutineScope(Dispatchers.Unconfined).launch { IslandEventBus.signals.collect { signals += it } }
        val activity = startApp().get()
        clickText(R.string.nav_profile)
        clickText(R.string.profile_testing_title)
        clickText(R.string.action_send_test)
        // The first send requests POST_NOTIFICATIONS. The test notification whose title leads the
        // list below is posted only after the result is delivered.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val request = shadowOf(activity).lastRequestedPermission
        // The grant reaches the activity by calling it directly with 0, which is
        // PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        clickText(R.string.action_send_test_multiline)
        clickText(R.string.action_send_test_call)
        val posted = notifications.allNotifications
        assertEquals(
            listOf(R.string.test_notification_title, R.string.test_multiline_notification_title, R.string.phone_caller_unknown).map(::str),
            posted.map { it.extras.getString(Notification.EXTRA_TITLE) },
        )
        // The first notification carries three action buttons, and the third one posted is the
        // call, in the call category.
        assertEquals(3, posted[0].actions.size)
        assertEquals(Notification.CATEGORY_CALL, posted[2].category)

        // The listener service is created without binding, and each active notification is handed
        // to it as the system would when one is posted.
        val listener = Robolectric.buildService(CutoutNotificationListenerService::class.java).create().get()
        (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).activeNotifications.forEach(listener::onNotificationPosted)
        assertTrue(signals.any { it is CutoutSignal.Notification })
        assertTrue(signals.any { it is CutoutSignal.Call })
        clickText(R.string.action_send_test_call)
        // Tapping the call button again removes the call and leaves the two test notifications.
        assertEquals(2, notifications.allNotifications.size)
    }
}
