/*
 * Covers the settings pages for the empty pill, the app list, the size and position preview, the
 * dynamic tiles and the background colour. installApps gives Robolectric's package manager
 * launcher apps so the app pickers and the apps list have entries. Each test clicks through one
 * page and, after each change, waits on the matching preferences flow with awaitStored. The
 * preview tests read IslandPreviewBus flags directly, since pinning shows there rather than in a
 * store.
 */
package com.zalnevio.expressivecutout.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.core.DynamicTile
import com.zalnevio.expressivecutout.core.IslandPreviewBus
import com.zalnevio.expressivecutout.data.AppColorFallback
import com.zalnevio.expressivecutout.data.AppPreferences
import com.zalnevio.expressivecutout.data.AppearancePreferences
import com.zalnevio.expressivecutout.data.BehaviourPreferences
import com.zalnevio.expressivecutout.data.CenterShortcut
import com.zalnevio.expressivecutout.data.ColorSpec
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.CutoutFill
import com.zalnevio.expressivecutout.data.DynamicRole
import com.zalnevio.expressivecutout.data.DynamicTilePreferences
import com.zalnevio.expressivecutout.data.EmptyClickAction
import com.zalnevio.expressivecutout.data.GlobalAction
import com.zalnevio.expressivecutout.data.IconSource
import com.zalnevio.expressivecutout.data.MusicTilePreferences
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    /** Gives the device launchable apps, as the launcher would list them. */
    private fun installApps(vararg labels: String) = labels.forEach { label ->
        val pkg = "com.example.${label.lowercase()}"
        val component = ComponentName(pkg, "$pkg.Main")
        val pm = shadowOf(app.packageManager)
        // The label is set as nonLocalizedLabel so the package manager reports it without needing
        // resources.
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        })
        pm.addActivityIfNotPresent(component)
        // The MAIN and LAUNCHER filter makes the activity show up in a launcher query.
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /** UI-5: the empty pill's switches, icon, colour, click action with its app, and the centre's shortcuts. */
    @Test
    fun showsWhenEmpty() = runAppUiTest {
        installApps("Mail")
        val settings = BehaviourPreferences(app).settings
        startApp()
        clickText(R.string.behaviour_empty_pill)
        // Index 1 clicks the second node with the entry's text once its page is open.
        clickText(R.string.behaviour_empty_pill, 1)
        clickText(R.string.shows_when_empty_show_icon)
        // Both switches are checked in one wait, since each click stores its own value.
        awaitStored(settings) { it.showsWhenEmpty && it.showsWhenEmptyShowIcon }
        clickText(R.string.event_change_icon)
        clickText(R.string.action_choose_material)
        clickDesc("bolt")
        awaitStored(settings) { it.showsWhenEmptyIcon == IconSource.Material("bolt") }
        clickDesc(str(R.string.cd_color_dynamic_tertiary))
        awaitStored(settings) { it.showsWhenEmptyIconColor == CutoutColor.Dynamic(DynamicRole.TERTIARY) }
        clickText(R.string.shows_when_empty_click_open_app)
        clickText(R.string.shows_when_empty_choose_app)
        // Picking the installed app stores its package name along with the open-app action.
        clickOn("Mail")
        awaitStored(settings) { it.showsWhenEmptyClickAction == EmptyClickAction.OPEN_APP && it.showsWhenEmptyClickPackage == "com.example.mail" }

        clickText(R.string.shows_when_empty_click_open_center)
        clickText(R.string.center_add_shortcut)
        clickText(R.string.center_action_lock)
        val lock = CenterShortcut.Global(GlobalAction.LOCK_SCREEN)
        // The global lock-screen action becomes the first centre shortcut.
        awaitStored(settings) { it.centerShortcuts == listOf(lock) }
        clickText(R.string.center_add_shortcut)
        clickText(R.string.center_add_choose_app)
        clickOn("Mail")
        val mail = CenterShortcut.LaunchApp("com.example.mail")
        awaitStored(settings) { it.centerShortcuts == listOf(lock, mail) }
        // Index 1 picks the second move-up control, so mail moves ahead of lock.
        clickDesc(str(R.string.center_move_up), 1)
        awaitStored(settings) { it.centerShortcuts == listOf(mail, lock) }
        // After the move, the second remove control belongs to lock, which leaves only mail.
        clickDesc(str(R.string.center_remove), 1)
        awaitStored(settings) { it.centerShortcuts == listOf(mail) }
        clickText(R.string.shows_when_empty_center_labels)
        // The labels switch stores false after one tap, so labels were on before it.
        awaitStored(settings) { !it.centerShowLabels }
    }

    /** UI-6: launchable apps are listed and searched; an app's two switches are saved. */
    @Test
    fun appsListSearchAndSwitches() = runAppUiTest {
        installApps("Mail", "Maps", "Clock")
        val prefs = AppPreferences(app)
        startApp()
        clickText(R.string.apps_title)
        // Mail and Maps contain "ma" and Clock does not, which the next two checks rely on.
        onNode(hasSetTextAction()).performTextInput("ma")
        settle()
        onNodeWithText("Mail").assertIsDisplayed()
        onNodeWithText("Clock").assertDoesNotExist()
        // Maps's switch is the toggleable node next to its label, and turning it off puts its
        // package in the disabled set.
        onNode(isToggleable() and hasAnySibling(hasText("Maps")), true).scrolledClick(this)
        awaitStored(prefs.disabledApps) { it == setOf("com.example.maps") }
        clickOn("Maps")
        clickText(R.string.apps_normal_only_title)
        // On Maps's page, the normal-only switch is found beside its title, and the store holds
        // Maps's package once it is on.
        onNode(isToggleable() and hasAnySibling(hasText(str(R.string.apps_normal_only_title))), true).scrolledClick(this)
        awaitStored(prefs.normalOnlyApps) { it == setOf("com.example.maps") }
    }

    /** UI-7: the preview is drawn and pinned in the overlay while the page shows; leaving lets it go. */
    @Test
    fun sizePositionPinsThePreview() = runAppUiTest {
        startApp()
        clickText(R.string.customise_title)
        // Opening the page sets the bus flag that pins the preview in the overlay.
        assertTrue(IslandPreviewBus.active)
        onNodeWithText(str(R.string.preview_label)).assertIsDisplayed()
        clickText(R.string.tab_expanded)
        // The expanded tab switches the pinned preview to its expanded form.
        assertTrue(IslandPreviewBus.expandedPreview)
        onNodeWithText(str(R.string.preview_detail)).assertIsDisplayed()
        clickDesc(str(R.string.back))
        // Leaving by back clears both flags.
        assertFalse(IslandPreviewBus.active)
        assertFalse(IslandPreviewBus.expandedPreview)
    }

    /** UI-7: leaving the app (Home) lets the pinned preview go; coming back pins it again. */
    @Test
    fun sizePositionLetsGoWhileTheAppIsAway() = runAppUiTest {
        val controller = startApp()
        clickText(R.string.customise_title)
        // Pausing the activity alone releases the preview, and resuming pins it again without
        // reopening the page.
        controller.pause()
        assertFalse(IslandPreviewBus.active)
        controller.resume()
        assertTrue(IslandPreviewBus.active)
    }

    /** UI-8: a tile's switch, and the music tile's rotation, stroke and stroke colour. */
    @Test
    fun dynamicTilesAndMusic() = runAppUiTest {
        val music = MusicTilePreferences(app).settings
        startApp()
        clickText(R.string.dynamic_tiles_title)
        clickText(R.string.tile_phone)
        // One tap stores false for Phone, so the tile was on before.
        awaitStored(DynamicTilePreferences(app).enabled) { it[DynamicTile.PHONE] == false }
        clickText(R.string.tile_music)
        clickText(R.string.music_rotate_art_title)
        clickText(R.string.music_art_stroke_title)
        // One tap each stores true, so both music switches were off before.
        awaitStored(music) { it.rotateAlbumArt && it.albumArtStroke }
        clickDesc(str(R.string.cd_color_dynamic_primary))
        awaitStored(music) { it.albumArtStrokeColor == CutoutColor.Dynamic(DynamicRole.PRIMARY) }
        clickDesc(str(R.string.back))
        // Back from the music page lands on the tiles list, where the timer tile shows.
        onNodeWithText(str(R.string.tile_timer)).assertIsDisplayed()
    }

    /** UI-9: the background picker saves a dynamic role, its opacity, the app-icon colour with its fallback, a custom colour. */
    @Test
    fun backgroundPicker() = runAppUiTest {
        val appearance = AppearancePreferences(app).settings
        startApp()
        clickText(R.string.appearance_background_color)
        clickDesc(str(R.string.cd_color_dynamic_secondary))
        // The stored fill uses Dynamic's default opacity argument.
        awaitStored(appearance) { it.backgroundNormal == CutoutFill.Solid(ColorSpec.Dynamic(DynamicRole.SECONDARY)) }
        clickDesc(str(R.string.cd_decrease))
        // One decrease press stores 0.95 on the same role.
        awaitStored(appearance) { it.backgroundNormal == CutoutFill.Solid(ColorSpec.Dynamic(DynamicRole.SECONDARY, 0.95f)) }
        clickDesc(str(R.string.cd_color_app_icon))
        clickText(R.string.app_color_fallback_oled)
        // Switching to the app-icon colour keeps the 0.95 opacity and stores the OLED fallback
        // picked after it.
        awaitStored(appearance) { it.backgroundNormal == CutoutFill.Solid(ColorSpec.AppIcon(AppColorFallback.OLED, 0.95f)) }
        // The expanded tab edits backgroundExpanded and leaves the normal background as set above.
        clickText(R.string.tab_expanded)
        clickDesc(str(R.string.cd_color_custom))
        onNode(hasSetTextAction()).performTextInput("#336699")
        clickText(R.string.action_select)
        // The typed #336699 is stored as a fixed ARGB value with full alpha, 0xFF336699.
        awaitStored(appearance) { it.backgroundExpanded == CutoutFill.Solid(ColorSpec.Fixed(0xFF336699)) }
    }
}
