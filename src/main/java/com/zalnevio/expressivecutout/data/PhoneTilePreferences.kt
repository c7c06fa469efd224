package com.zalnevio.expressivecutout.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.preferencesDataStore

/**
 * Top-level delegate keeps one DataStore per file; a second instance for the same file fails.
 */
private val Context.phoneTileDataStore: DataStore<Preferences> by preferencesDataStore(name = "phone_tile_prefs")

class PhoneTilePreferences(private val context: Context) {
    private companion object {
        val SHOW_ACTIONS = booleanPreferencesKey("show_actions")
        val SHOW_DURATION = booleanPreferencesKey("show_duration")
        val SHOW_PHOTO = booleanPreferencesKey("show_photo")
        val EXPANDED_INCOMING = booleanPreferencesKey("expanded_incoming")
        val HANGUP_COLOR = stringPreferencesKey("hangup_color")
        val OTHER_COLOR = stringPreferencesKey("other_color")
    }

    val settings: Flow<PhoneTileSettings> = context.phoneTileDataStore.data.map { prefs ->
        val defaults = PhoneTileSettings()
        PhoneTileSettings(
            showActions = prefs[SHOW_ACTIONS] ?: defaults.showActions,
            showDuration = prefs[SHOW_DURATION] ?: defaults.showDuration,
            showPhoto = prefs[SHOW_PHOTO] ?: defaults.showPhoto,
            expandedIncoming = prefs[EXPANDED_INCOMING] ?: defaults.expandedIncoming,
            hangupColor = CutoutColor.deserialize(prefs[HANGUP_COLOR]),
            otherColor = CutoutColor.deserialize(prefs[OTHER_COLOR]),
        )
    }
}
