/*
 * Publishes phone tile settings as a Flow read from a preferences DataStore, using the default
 * when no value is stored.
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
 * Declared at top level so all instances of this class use one DataStore for this file.
 */
private val Context.phoneTileDataStore: DataStore<Preferences> by preferencesDataStore(name = "phone_tile_prefs")

class PhoneTilePreferences(private val context: Context) {
    private companion object {
        val SHOW_ACTIONS = booleanPreferencesKey("show_actions")
    }

    // Emits again whenever any stored preference changes, not only show_actions.
    val settings: Flow<PhoneTileSettings> = context.phoneTileDataStore.data.map { prefs ->
        PhoneTileSettings(showActions = prefs[SHOW_ACTIONS] ?: PhoneTileSettings().showActions)
    }
}
