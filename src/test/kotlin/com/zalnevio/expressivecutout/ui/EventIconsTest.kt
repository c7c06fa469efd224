/*
 * Drives the event-icon pages of the settings app through Compose on Robolectric. After each
 * click, the test checks that the matching EventPreferences or AppPreferences flow holds the new
 * value. Each step clicks a node by resource string or content description through the shared
 * helpers. awaitStored then polls the store until the value arrives, so the next click always
 * meets the updated screen. pickDocument plays the part of the system's document picker by
 * answering the activity's pending open-document request with a chosen URI.
 */
package com.zalnevio.expressivecutout.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import com.zalnevio.expressivecutout.MainActivity
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.core.SystemEventType
import com.zalnevio.expressivecutout.data.AppPreferences
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.DynamicRole
import com.zalnevio.expressivecutout.data.EventPreferences
import com.zalnevio.expressivecutout.data.IconSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class EventIconsTest {
    /**
     * Built on the test application, so it reads the same stored preferences the app writes.
     */
    private val events = EventPreferences(app)

    /** UI-3: dynamic colour options and a family's switch are saved; a family opens its members' pages. */
    @Test
    fun familiesAndDynamicColour() = runAppUiTest {
        startApp()
        clickText(R.string.icon_settings_title)
        clickText(R.string.dynamic_event_color)
        // Each click is followed by a wait on its stored value, so a slow write cannot be
        // overtaken by the next click.
        awaitStored(events.dynamicColor) { it }
        clickText(R.string.role_tertiary)
        awaitStored(events.dynamicColorRole) { it == DynamicRole.TERTIARY }
        clickDesc(str(R.string.cd_decrease))
        // One press of the decrease control is expected to leave the stored opacity at 0.95.
        awaitStored(events.dynamicColorOpacity) { it == 0.95f }
        // The wifi family's switch is the toggleable node beside the family's label. It is
        // searched for in the unmerged semantics tree.
        onNode(isToggleable() and hasAnySibling(hasText(str(R.string.event_group_wifi))), true).scrolledClick(this)
        // Switching the family off stores false for its WIFI_CONNECTED member.
        awaitStored(events.enabled) { it[SystemEventType.WIFI_CONNECTED] == false }
        clickText(R.string.event_group_ringer)
        onNodeWithText(str(R.string.event_ringer_vibrate)).assertIsDisplayed()
        clickText(R.string.event_ringer_silent)
        // Several nodes can carry the duration label, so only the first match is checked.
        onAllText(str(R.string.event_duration_label))[0].assertIsDisplayed()
    }

    /** UI-4: an event's animated icon, loop, colour, duration and icon choices are saved and reset. */
    @Test
    fun eventDetailSavesEachChoice() = runAppUiTest {
        // The activity is kept because the image pick later answers its pending document request.
        val activity = startApp().get()
        clickText(R.string.icon_settings_title)
        clickText(R.string.event_group_lock)
        // The lock group opens this event's page, and every check below reads the stores under
        // this key.
        val type = SystemEventType.DEVICE_LOCKED
        clickText(R.string.event_loop)
        awaitStored(events.animatedIconLoops) { it[type] == true }
        clickText(R.string.event_animated_icon)
        // One tap stores false, so the animated icon was on for this event before the tap.
        awaitStored(events.animatedIcons) { it[type] == false }
        clickDesc(str(R.string.cd_color_dynamic_secondary))
        awaitStored(events.colors) { it[type] == CutoutColor.Dynamic(DynamicRole.SECONDARY) }
        // Reset removes the event's entry rather than storing a value, which the next check relies
        // on.
        onAllText("Reset to default")[0].scrolledClick(this)
        awaitStored(events.colors) { type !in it }
        clickDesc(str(R.string.cd_increase))
        // One press of increase is expected to store a duration of 4.
        awaitStored(events.durations) { it[type] == 4 }
        onAllText("Reset to default")[0].scrolledClick(this)
        awaitStored(events.durations) { type !in it }

        // Custom icons are kept in AppPreferences, keyed by the same event type.
        val icons = AppPreferences(app).customIcons
        onAllText("Change icon")[0].scrolledClick(this)
        clickText(R.string.action_choose_material)
        clickDesc("star")
        awaitStored(icons) { it[type] == IconSource.Material("star") }
        onAllText("Change icon")[0].scrolledClick(this)
        // Choosing the default icon removes the event's entry from the map.
        onNodeWithText("Use default icon").scrolledClick(this)
        awaitStored(icons) { type !in it }
        onAllText("Change icon")[0].scrolledClick(this)
        clickText(R.string.action_choose_image)
        // The picked URI's string is what the store keeps as the Image source.
        pickDocument(activity, Uri.parse("content://media/picked/1"))
        awaitStored(icons) { it[type] == IconSource.Image("content://media/picked/1") }
    }
}

/** Answers the document picker the app just started with [uri], as the system's picker does. */
@OptIn(ExperimentalTestApi::class)
internal fun androidx.compose.ui.test.ComposeUiTest.pickDocument(activity: MainActivity, uri: Uri) {
    // Robolectric records the activity's startActivityForResult calls, and this takes the next
    // recorded one.
    val started = shadowOf(activity).nextStartedActivityForResult
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.action)
    // RESULT_OK with the URI as its data goes down the activity-result path, and settle lets the
    // app's handling reach the store and the UI.
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
    settle()
}
