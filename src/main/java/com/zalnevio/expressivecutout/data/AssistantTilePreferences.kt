/*
 * Reads the assistant tile settings from a Preferences DataStore named "assistant_tile_prefs" and
 * exposes them as a flow of AssistantTileSettings.
 */
package com.zalnevio.expressivecutout.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.preferencesDataStore

/**
 * Declared once at top level so every AssistantTilePreferences shares one DataStore for this file;
 * DataStore allows only one active instance per file.
 */
private val Context.assistantTileDataStore: DataStore<Preferences> by preferencesDataStore(name = "assistant_tile_prefs")

class AssistantTilePreferences(private val context: Context) {
    private companion object {
        val DISPLAY_ANSWER_IN_CUTOUT = booleanPreferencesKey("display_answer_in_cutout")
        val ANIMATED_ICON = booleanPreferencesKey("animated_icon")
    }

    // Each store update maps to a fresh settings object. Any key never written falls back to the
    // AssistantTileSettings() default, so an empty store emits the defaults.
    val settings: Flow<AssistantTileSettings> = context.assistantTileDataStore.data.map { prefs ->
        val defaults = AssistantTileSettings()
        AssistantTileSettings(
            displayAnswerInCutout = prefs[DISPLAY_ANSWER_IN_CUTOUT] ?: defaults.displayAnswerInCutout,
            animatedIcon = prefs[ANIMATED_ICON] ?: defaults.animatedIcon,
        )
    }
}
