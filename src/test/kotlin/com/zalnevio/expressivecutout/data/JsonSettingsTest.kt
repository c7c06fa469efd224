/*
 * Tests the JSON round trip over three stores, theme, tiles and events, which are passed as one
 * name-to-store map to both export and import. The first test sets non-default values, exports
 * them, overwrites every value, imports, and expects each earlier value back. The second test
 * checks the INVALID and ERROR results.
 */
package com.zalnevio.expressivecutout.data

import android.app.Application
import com.zalnevio.expressivecutout.core.DynamicTile
import com.zalnevio.expressivecutout.core.SystemEventType
import com.zalnevio.expressivecutout.ui.theme.AppTheme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** DA-2: export builds one JSON of all sections; import applies it back or reports why not. */
@RunWith(RobolectricTestRunner::class)
class JsonSettingsTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val theme = ThemePreferences(context)
    private val tiles = DynamicTilePreferences(context)
    private val events = EventPreferences(context)
    /**
     * These names are the sections' JSON keys; the second test's JSON uses "theme" and "events" at
     * its top level.
     */
    private val sections = mapOf("theme" to theme, "tiles" to tiles, "events" to events)

    @Test
    fun exportThenImportRestoresEverySection() = runBlocking {
        val type = SystemEventType.BATTERY_LOW
        theme.setTheme(AppTheme.DARK)
        tiles.setEnabled(DynamicTile.MUSIC, false)
        events.setEnabled(type, false)
        events.setDuration(type, 9)
        events.setColor(type, CutoutColor.Dynamic(DynamicRole.SECONDARY))
        events.setAnimatedIcon(type, false)
        events.setAnimatedIconLoop(type, true)
        events.setDynamicColor(true)
        events.setDynamicColorRole(DynamicRole.TERTIARY)
        events.setDynamicColorOpacity(0.5f)
        // Taken after all the writes; the block below changes every value, so the assertions after
        // import can only pass if import restored them.
        val json = JsonSettings.export(sections)

        theme.setTheme(AppTheme.LIGHT)
        tiles.setEnabled(DynamicTile.MUSIC, true)
        events.setEnabled(type, true)
        // Clearing removes both overrides, so durations and colors read empty before import; after
        // it they hold only BATTERY_LOW mapped to 9 and to the SECONDARY dynamic colour.
        events.clearDuration(type)
        events.clearColor(type)
        events.setAnimatedIcon(type, true)
        events.setAnimatedIconLoop(type, false)
        events.setDynamicColor(false)
        events.setDynamicColorRole(DynamicRole.PRIMARY)
        events.setDynamicColorOpacity(1f)

        assertEquals(JsonSettings.ImportResult.SUCCESS, JsonSettings.import(json, sections))
        assertEquals(AppTheme.DARK, theme.theme.first())
        assertEquals(false, tiles.enabled.first()[DynamicTile.MUSIC])
        assertEquals(false, events.enabled.first()[type])
        assertEquals(mapOf(type to 9), events.durations.first())
        assertEquals(mapOf(type to CutoutColor.Dynamic(DynamicRole.SECONDARY)), events.colors.first())
        assertEquals(mapOf(type to false), events.animatedIcons.first())
        assertEquals(mapOf(type to true), events.animatedIconLoops.first())
        assertTrue(events.dynamicColor.first())
        assertEquals(DynamicRole.TERTIARY, events.dynamicColorRole.first())
        assertEquals(0.5f, events.dynamicColorOpacity.first())
    }

    @Test
    fun invalidJsonAndUnreadableStoreAreReported() = runBlocking {
        // Both cases give INVALID: text that is not JSON at all, and well-formed JSON whose
        // duration is the string "long" where setDuration takes a number.
        assertEquals(JsonSettings.ImportResult.INVALID, JsonSettings.import("{not json", sections))
        assertEquals(
            JsonSettings.ImportResult.INVALID,
            JsonSettings.import("""{"events": {"durations": {"BATTERY_LOW": "long"}}}""", sections),
        )

        // The theme's store file is a directory, so it can't be read: the import fails with ERROR.
        File(context.filesDir, "datastore/app_prefs.preferences_pb").mkdirs()
        // The section itself is well formed, so the store's failure is reported as ERROR rather
        // than INVALID.
        assertEquals(
            JsonSettings.ImportResult.ERROR,
            JsonSettings.import("""{"theme": {"theme": "DARK"}}""", sections),
        )
    }
}
