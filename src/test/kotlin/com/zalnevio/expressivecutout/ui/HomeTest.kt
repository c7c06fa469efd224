/*
 * Checks that the home screen's bottom tabs switch pages and that a theme stored before launch is
 * the one drawn. Each tab is recognised by a string that its page shows.
 */
package com.zalnevio.expressivecutout.ui

import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.ThemePreferences
import com.zalnevio.expressivecutout.ui.theme.AppTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /** UI-1: the tabs switch, and the stored theme is the one drawn. */
    @Test
    fun tabsSwitchInTheStoredTheme() = runAppUiTest {
        // Stored before the activity exists, so the check covers the value the app reads at
        // launch.
        runBlocking { ThemePreferences(app).setTheme(AppTheme.DARK) }
        startApp()
        onNodeWithText(str(R.string.settings_apps_subtitle)).assertIsDisplayed()
        clickText(R.string.nav_permissions)
        onNodeWithText(str(R.string.setup_title)).assertIsDisplayed()
        clickText(R.string.nav_profile)
        onNodeWithText(str(R.string.profile_theme)).assertIsDisplayed()
        // Samples the centre pixel of the whole screen, where a luminance under 0.2 counts as a
        // dark background.
        val pixels = onRoot().captureToImage().toPixelMap()
        assertTrue(pixels[pixels.width / 2, pixels.height / 2].luminance() < 0.2f)
    }
}
