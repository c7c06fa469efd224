/*
 * Keeps timer tile settings in a Preferences DataStore and exposes them as a flow of
 * TimerTileSettings that emits again whenever the stored preferences change.
 */
package com.zalnevio.expressivecutout.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.preferencesDataStore

val Context.timerTileDataStore: DataStore<Preferences> by preferencesDataStore(name = "timer_tile_prefs")

class TimerTilePreferences(private val context: Context) {
    private companion object {
        val SHOW_ACTIONS = booleanPreferencesKey("show_actions")
    }

    // A missing show_actions entry reads as true, so actions stay shown until false is stored.
    val settings: Flow<TimerTileSettings> = context.timerTileDataStore.data.map { prefs ->
        TimerTileSettings(showActions = prefs[SHOW_ACTIONS] ?: true)
    }
}
