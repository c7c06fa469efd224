/*
 * Keeps one enabled flag per DynamicTile in the app's preferences DataStore and exposes them as a
 * flow of a full map, where a tile with no stored flag reads as true. toJson takes a single
 * snapshot of that flow and nests it under an "enabled" object keyed by tile name. fromJson reads
 * the same shape back and writes every tile in one edit.
 */
package com.zalnevio.expressivecutout.data

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.zalnevio.expressivecutout.core.DynamicTile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.json.JSONObject

class DynamicTilePreferences(private val context: Context) : JsonSerializable {

    /**
     * Flow that provides a real-time map of which tiles are enabled/disabled.
     * Defaults to true (enabled) if no preference is saved yet.
     */
    val enabled: Flow<Map<DynamicTile, Boolean>> = context.dynamicTileDataStore.data
        .map { preferences ->
            DynamicTile.entries.associateWith { tile ->
                preferences[getKey(tile)] ?: true
            }
        }

    /**
     * Updates the visibility status of a specific tile.
     */
    suspend fun setEnabled(tile: DynamicTile, enabled: Boolean): Preferences =
        context.dynamicTileDataStore.edit { preferences ->
            preferences[getKey(tile)] = enabled
        }

    // --- JSON Adapter Implementation ---

    override suspend fun toJson(): String {
        // Reads only the current value, so the export is a one-time snapshot, not a subscription.
        val currentMap = enabled.first()
        return JSONObject().apply {
            val enabledObj = JSONObject()
            currentMap.forEach { (tile, isEnabled) ->
                enabledObj.put(tile.name, isEnabled)
            }
            put("enabled", enabledObj)
        }.toString()
    }

    override suspend fun fromJson(json: String) {
        val root = JSONObject(json)
        // Without an "enabled" object nothing is written, and malformed JSON throws in the
        // constructor above before any edit.
        val enabledObj = root.optJSONObject("enabled") ?: return

        // Every tile is overwritten, so a tile missing from the JSON becomes enabled even if it
        // was stored as disabled.
        context.dynamicTileDataStore.edit { preferences ->
            DynamicTile.entries.forEach { tile ->
                preferences[getKey(tile)] = enabledObj.optBoolean(tile.name, true) // Default to true
            }
        }
    }

    /**
     * Keys come from the enum name, so renaming a DynamicTile entry orphans its stored flag and
     * that tile reads as true again.
     */
    private fun getKey(tile: DynamicTile) = booleanPreferencesKey("tile_enabled_${tile.name}")
}
