/*
 * Checks that each settings entry opens its page with the stored page transition. It also checks
 * that both the top-bar back arrow and the system back return to the settings list. The slide
 * style is stored before launch. The loop then stops the Compose clock to catch each page
 * mid-slide before letting it finish and settle. Each page is recognised by a marker string, and
 * the list by its subtitle.
 */
package com.zalnevio.expressivecutout.ui

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.AppearancePreferences
import com.zalnevio.expressivecutout.data.PageTransitionStyle
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SettingsNavigationTest {
    /**
     * UI-2: each entry opens its page with the stored transition (a slide starts the page off to
     * the side) and back, the arrow or the system's, returns to the list.
     */
    @Test
    fun entriesOpenTheirPagesAndBack() = runAppUiTest {
        // Stored before launch, so the slide is the transition in effect from the first page
        // opened.
        runBlocking { AppearancePreferences(app).setPageTransitionStyle(PageTransitionStyle.SLIDE) }
        val activity = startApp().get()
        // Each entry's label maps to a string that the page it opens shows.
        val pages = mapOf(
            R.string.customise_title to R.string.tab_expanded,
            R.string.behaviour_empty_pill to R.string.behaviour_empty_pill_desc,
            R.string.appearance_background_color to R.string.opacity,
            R.string.dynamic_tiles_title to R.string.tile_timer,
            R.string.apps_title to R.string.apps_screen_desc,
            R.string.icon_settings_title to R.string.dynamic_event_color,
        )
        for ((entry, marker) in pages) {
            // With the clock stopped and advanced only 100 ms, the page is still moving when the
            // arrow is measured.
            mainClock.autoAdvance = false
            onNodeWithText(str(entry)).performClick()
            mainClock.advanceTimeBy(100)
            val back = onNodeWithContentDescription(str(R.string.back))
            // A back arrow more than 8 dp from the left edge shows the page has not yet slid into
            // place.
            assertTrue(back.getBoundsInRoot().left > 8.dp)
            // The clock must run again before settle, or the transition would never end and the
            // marker check could fail.
            mainClock.autoAdvance = true
            settle()
            onNodeWithText(str(marker)).assertIsDisplayed()
            back.performClick()
            settle()
            // The list's subtitle shows again once the back arrow leaves the page.
            onNodeWithText(str(R.string.settings_apps_subtitle)).assertIsDisplayed()
        }
        // The system back leaves a page too, and the app stays open.
        onNodeWithText(str(R.string.apps_title)).performClick()
        settle()
        // The deprecated call is used to send a system back to the activity.
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        settle()
        onNodeWithText(str(R.string.settings_apps_subtitle)).assertIsDisplayed()
        // The back is taken by the page, so the activity does not finish.
        assertFalse(activity.isFinishing)
    }
}
