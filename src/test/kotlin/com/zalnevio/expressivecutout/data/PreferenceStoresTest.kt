/*
 * Exercises each preference store under Robolectric through the application context. It checks
 * that first reads match the settings classes' defaults, that out-of-range writes read back
 * clamped, that null setters clear optional colours, and that stored names which no longer parse
 * fall back to defaults or are skipped. Where no setter could store a bad value, the tests write
 * raw keys into behaviourDataStore or eventDataStore with edit. Everything runs in order inside
 * runBlocking, and each check reads first() of the store's flow after the writes above it.
 */
package com.zalnevio.expressivecutout.data

import android.app.Application
import androidx.datastore.preferences.core.edit
import com.zalnevio.expressivecutout.core.DynamicTile
import com.zalnevio.expressivecutout.core.SystemEventType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** DA-1: each store writes and reads back, with its defaults and clamps. */
@RunWith(RobolectricTestRunner::class)
class PreferenceStoresTest {
    /**
     * Every store in these tests is built on this one context, which is also the context the raw
     * edits write through.
     */
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun behaviourDefaultsClampsAndEnumFallbacks() = runBlocking {
        val prefs = BehaviourPreferences(context)
        // A store with nothing written reads as a default-constructed BehaviourSettings.
        assertEquals(BehaviourSettings(), prefs.settings.first())

        // These values are out of range: 30 collapse seconds reads back as 15, 0 normal seconds as
        // 1, and 5000 ms of animation as 1000.
        prefs.setCollapseSeconds(30)
        prefs.setNormalDurationSeconds(0)
        prefs.setAnimationDurationMs(5000)
        prefs.setCutoutEnabled(false)
        prefs.setNotificationsAutoExpand(true)
        // One shortcut of each kind; they read back in the order given, with the WIFI panel at
        // index 2.
        prefs.setCenterShortcuts(
            listOf(
                CenterShortcut.LaunchApp("com.example.mail"),
                CenterShortcut.Global(GlobalAction.RECENTS),
                CenterShortcut.Panel(SettingsPanel.WIFI),
            ),
        )
        prefs.setShowsWhenEmptyIcon(IconSource.Material("Star"))
        prefs.setShowsWhenEmptyIconColor(CutoutColor.Dynamic(DynamicRole.TERTIARY))
        prefs.setSwipeDismissTarget(SwipeDismissTarget.NORMAL)
        var s = prefs.settings.first()
        assertEquals(15, s.collapseSeconds)
        assertEquals(1, s.normalDurationSeconds)
        assertEquals(1000, s.animationDurationMs)
        assertFalse(s.cutoutEnabled)
        assertTrue(s.notificationsAutoExpand)
        assertEquals(3, s.centerShortcuts.size)
        assertEquals(CenterShortcut.Panel(SettingsPanel.WIFI), s.centerShortcuts[2])
        assertEquals(IconSource.Material("Star"), s.showsWhenEmptyIcon)
        assertEquals(CutoutColor.Dynamic(DynamicRole.TERTIARY), s.showsWhenEmptyIconColor)
        assertEquals(SwipeDismissTarget.NORMAL, s.swipeDismissTarget)

        // Null clears the colour; names no longer in their enum read as the default; unknown
        // shortcut entries are skipped.
        prefs.setShowsWhenEmptyIconColor(null)
        // Writes strings that no setter would store: "GONE" is not a name in either enum, and of
        // the three shortcut entries only the "app:" one can be read, so the list keeps just the
        // mail app.
        context.behaviourDataStore.edit {
            it[BehaviourPreferences.ANIMATION_STYLE] = "GONE"
            it[BehaviourPreferences.SATELLITE_POSITION] = "GONE"
            it[BehaviourPreferences.CENTER_SHORTCUTS] = "global:GONE;app:com.example.mail;bogus"
        }
        s = prefs.settings.first()
        assertNull(s.showsWhenEmptyIconColor)
        assertEquals(BehaviourSettings.DEFAULT_ANIMATION_STYLE, s.animationStyle)
        assertEquals(BehaviourSettings.DEFAULT_SATELLITE_POSITION, s.satellitePosition)
        assertEquals(listOf(CenterShortcut.LaunchApp("com.example.mail")), s.centerShortcuts)
    }

    @Test
    fun hideInLandscapeFollowsHorizontalMode() = runBlocking {
        val prefs = BehaviourPreferences(context)
        // Legacy flag alone (no mode stored) reads as HIDDEN.
        context.behaviourDataStore.edit { it[BehaviourPreferences.HIDE_IN_LANDSCAPE] = true }
        assertEquals(HorizontalCutoutMode.HIDDEN, prefs.settings.first().horizontalCutoutMode)

        // A stored mode wins over the legacy flag, which is still true: CENTER reads back with
        // hideInLandscape false.
        prefs.setHorizontalCutoutMode(HorizontalCutoutMode.CENTER)
        var s = prefs.settings.first()
        assertEquals(HorizontalCutoutMode.CENTER, s.horizontalCutoutMode)
        assertFalse(s.hideInLandscape)

        // The link also runs the other way: turning the flag on makes the mode read as HIDDEN, so
        // both fields agree.
        prefs.setHideInLandscape(true)
        s = prefs.settings.first()
        assertEquals(HorizontalCutoutMode.HIDDEN, s.horizontalCutoutMode)
        assertTrue(s.hideInLandscape)

        // An unreadable stored mode gives the default, not the legacy flag.
        context.behaviourDataStore.edit { it[BehaviourPreferences.HORIZONTAL_CUTOUT_MODE] = "GONE" }
        assertEquals(BehaviourSettings.DEFAULT_HORIZONTAL_CUTOUT_MODE, prefs.settings.first().horizontalCutoutMode)
    }

    @Test
    fun appearanceDefaultsClampsAndFills() = runBlocking {
        val prefs = AppearancePreferences(context)
        assertEquals(AppearanceSettings(), prefs.settings.first())

        // This gradient mixes a half-opacity dynamic colour with an app-icon colour that falls
        // back to OLED; it must read back equal as a whole.
        val gradient = CutoutFill.Gradient(
            ColorSpec.Dynamic(DynamicRole.SECONDARY, 0.5f),
            ColorSpec.AppIcon(AppColorFallback.OLED),
            GradientDirection.DIAGONAL,
        )
        // Clamps: a stroke width of 12 reads back as 8, and an opacity of 1.5 as 1.
        prefs.setStrokeWidth(12)
        prefs.setStrokeOpacity(1.5f)
        prefs.setTextColor(CutoutColor.Solid(0xFF112233))
        prefs.setShadowEnabled(false)
        // Only the expanded fill is set, and the normal fill still reads as
        // DEFAULT_BACKGROUND_FILL, so the two are stored apart.
        prefs.setBackgroundExpanded(gradient)
        prefs.setPageTransitionStyle(PageTransitionStyle.FADE)
        prefs.setSendButtonColor(CutoutColor.AppIcon())
        var s = prefs.settings.first()
        assertEquals(8, s.strokeWidth)
        assertEquals(1f, s.strokeOpacity)
        assertEquals(CutoutColor.Solid(0xFF112233), s.textColor)
        assertFalse(s.shadowEnabled)
        assertEquals(gradient, s.backgroundExpanded)
        assertEquals(AppearanceSettings.DEFAULT_BACKGROUND_FILL, s.backgroundNormal)
        assertEquals(PageTransitionStyle.FADE, s.pageTransitionStyle)
        assertEquals(CutoutColor.AppIcon(), s.sendButtonColor)

        // Null clears both colours, and they read back as null rather than as a default colour.
        prefs.setTextColor(null)
        prefs.setSendButtonColor(null)
        s = prefs.settings.first()
        assertNull(s.textColor)
        assertNull(s.sendButtonColor)
    }

    @Test
    fun eventSettingsDefaultsAndOverrides() = runBlocking {
        val prefs = EventPreferences(context)
        val type = SystemEventType.WIFI_CONNECTED
        // Missing flags mean enabled; missing overrides are left out of their maps.
        assertTrue(prefs.enabled.first().values.all { it })
        assertTrue(prefs.durations.first().isEmpty())
        assertTrue(prefs.colors.first().isEmpty())
        assertFalse(prefs.dynamicColor.first())
        assertEquals(DynamicRole.PRIMARY, prefs.dynamicColorRole.first())
        assertEquals(1f, prefs.dynamicColorOpacity.first())

        prefs.setEnabled(type, false)
        prefs.setDuration(type, 7)
        prefs.setColor(type, CutoutColor.Solid(0xFF00FF00))
        prefs.setAnimatedIcon(type, false)
        prefs.setAnimatedIconLoop(type, true)
        prefs.setDynamicColor(true)
        prefs.setDynamicColorRole(DynamicRole.TERTIARY)
        // An opacity of 1.5 is clamped and reads back as 1.
        prefs.setDynamicColorOpacity(1.5f)
        assertEquals(false, prefs.enabled.first()[type])
        // The override maps hold only the type that was set, so each one equals a one-entry map.
        assertEquals(mapOf(type to 7), prefs.durations.first())
        assertEquals(mapOf(type to CutoutColor.Solid(0xFF00FF00)), prefs.colors.first())
        assertEquals(mapOf(type to false), prefs.animatedIcons.first())
        assertEquals(mapOf(type to true), prefs.animatedIconLoops.first())
        assertTrue(prefs.dynamicColor.first())
        assertEquals(DynamicRole.TERTIARY, prefs.dynamicColorRole.first())
        assertEquals(1f, prefs.dynamicColorOpacity.first())

        prefs.clearDuration(type)
        prefs.clearColor(type)
        // Clears both overrides, then plants a role name that no longer parses; the role reads
        // back as PRIMARY, its default checked above.
        context.eventDataStore.edit { it[EventPreferences.DYNAMIC_COLOR_ROLE_KEY] = "GONE" }
        assertTrue(prefs.durations.first().isEmpty())
        assertTrue(prefs.colors.first().isEmpty())
        assertEquals(DynamicRole.PRIMARY, prefs.dynamicColorRole.first())
    }

    @Test
    fun iconsAndPerAppSets() = runBlocking {
        val prefs = AppPreferences(context)
        val type = SystemEventType.DEVICE_LOCKED
        // A custom icon round-trips as an Image source, and clearIcon removes its entry entirely.
        prefs.setIcon(type, IconSource.Image("content://icons/1"))
        assertEquals(mapOf(type to IconSource.Image("content://icons/1")), prefs.customIcons.first())
        prefs.clearIcon(type)
        assertTrue(prefs.customIcons.first().isEmpty())

        // Re-enabling com.a drops it from the disabled set, which leaves only com.b; the
        // normal-only set is kept separately and holds only com.c.
        prefs.setAppEnabled("com.a", false)
        prefs.setAppEnabled("com.b", false)
        prefs.setAppEnabled("com.a", true)
        prefs.setAppNormalOnly("com.c", true)
        assertEquals(setOf("com.b"), prefs.disabledApps.first())
        assertEquals(setOf("com.c"), prefs.normalOnlyApps.first())
    }

    @Test
    fun tilesDotsLayoutAndThemeStores() = runBlocking {
        val music = MusicTilePreferences(context)
        // Defaults are checked first; then all three music fields are set and compared as one
        // settings object.
        assertEquals(MusicTileSettings(), music.settings.first())
        music.setRotateAlbumArt(true)
        music.setAlbumArtStroke(true)
        music.setAlbumArtStrokeColor(CutoutColor.Solid(0xFFFF0000))
        assertEquals(
            MusicTileSettings(rotateAlbumArt = true, albumArtStroke = true, albumArtStrokeColor = CutoutColor.Solid(0xFFFF0000)),
            music.settings.first(),
        )
        // Null clears the stroke colour; for the other tile stores only the defaults are checked.
        music.setAlbumArtStrokeColor(null)
        assertNull(music.settings.first().albumArtStrokeColor)
        assertEquals(PhoneTileSettings(), PhoneTilePreferences(context).settings.first())
        assertEquals(TimerTileSettings(), TimerTilePreferences(context).settings.first())
        assertEquals(AssistantTileSettings(), AssistantTilePreferences(context).settings.first())

        val dots = PermissionDotPreferences(context)
        // Permission dots default to enabled and not vertical, with default colours and kinds.
        assertTrue(dots.enabled.first())
        assertFalse(dots.vertical.first())
        assertEquals(PermissionDotColors(), dots.colors.first())
        assertEquals(PermissionDotKinds(), dots.kinds.first())

        val tiles = DynamicTilePreferences(context)
        // Every stored tile flag reads true until it is set; after TIMER is disabled, its key
        // reads false.
        assertTrue(tiles.enabled.first().values.all { it })
        tiles.setEnabled(DynamicTile.TIMER, false)
        assertEquals(false, tiles.enabled.first()[DynamicTile.TIMER])

        // Layout: the defaults while nothing is stored.
        assertEquals(IslandLayout.DEFAULT, IslandLayoutPreferences(context).observeLayout().first())
    }
}
