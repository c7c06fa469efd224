/*
 * Reads the privacy-dot options from the "permission_dot_prefs" DataStore as five separate flows.
 * They are the on/off switch, vertical layout, side, enabled kinds and colours. Each flow maps the
 * same underlying data stream independently, so each one re-emits on every change to that store.
 * An absent key always resolves to a fixed default: enabled, horizontal, right side, all kinds on,
 * and the three default colours.
 */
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
 * Permission-privacy dot preferences.
 *
 * Used as a DataStore delegate extension on [Context]; the name is stable across
 * launches so preferences persist.
 *
 * Colors default to distinct hues: blue location, green camera, red microphone.
 */
private val Context.permissionDotDataStore: DataStore<Preferences> by
    preferencesDataStore(name = "permission_dot_prefs")

/**
 * These three constants serve both as the constructor defaults of PermissionDotColors and as the
 * fallbacks in the colors flow. An empty store and a freshly built PermissionDotColors therefore
 * agree.
 */
val DEFAULT_LOCATION_DOT_COLOR: CutoutColor = CutoutColor.Solid(0xFF3B82F6)
val DEFAULT_CAMERA_DOT_COLOR: CutoutColor = CutoutColor.Solid(0xFF19C337)
val DEFAULT_MICROPHONE_DOT_COLOR: CutoutColor = CutoutColor.Solid(0xFFE5484D)

/** Privacy dots shown beside the island while the camera, microphone or location is in use. */
class PermissionDotPreferences(private val context: Context) {
    // Key names are only unique within this store file, which is why short names like "enabled"
    // are used here.
    private companion object {
        val ENABLED = booleanPreferencesKey("enabled")
        val VERTICAL = booleanPreferencesKey("vertical")
        val POSITION = stringPreferencesKey("position")
        val LOCATION_ENABLED = booleanPreferencesKey("location_enabled")
        val CAMERA_ENABLED = booleanPreferencesKey("camera_enabled")
        val MICROPHONE_ENABLED = booleanPreferencesKey("microphone_enabled")
        val LOCATION_COLOR = stringPreferencesKey("location_color")
        val CAMERA_COLOR = stringPreferencesKey("camera_color")
        val MICROPHONE_COLOR = stringPreferencesKey("microphone_color")
    }

    // With no stored value the dots count as on.
    val enabled: Flow<Boolean> = context.permissionDotDataStore.data.map { it[ENABLED] ?: true }

    val vertical: Flow<Boolean> = context.permissionDotDataStore.data.map { it[VERTICAL] ?: false }

    /** A missing or unknown side reads as RIGHT. */
    val position: Flow<PermissionDotPosition> = context.permissionDotDataStore.data.map { prefs ->
        PermissionDotPosition.entries.firstOrNull { it.name == prefs[POSITION] } ?: PermissionDotPosition.RIGHT
    }

    val kinds: Flow<PermissionDotKinds> = context.permissionDotDataStore.data.map {
        // Each kind defaults to true separately. A store with only camera_enabled=false yields
        // location and microphone on, and any stays true.
        PermissionDotKinds(
            location = it[LOCATION_ENABLED] ?: true,
            camera = it[CAMERA_ENABLED] ?: true,
            microphone = it[MICROPHONE_ENABLED] ?: true,
        )
    }

    val colors: Flow<PermissionDotColors> = context.permissionDotDataStore.data.map {
        PermissionDotColors(
            location = CutoutColor.deserialize(it[LOCATION_COLOR]) ?: DEFAULT_LOCATION_DOT_COLOR,
            camera = CutoutColor.deserialize(it[CAMERA_COLOR]) ?: DEFAULT_CAMERA_DOT_COLOR,
            microphone = CutoutColor.deserialize(it[MICROPHONE_COLOR]) ?: DEFAULT_MICROPHONE_DOT_COLOR,
        )
    }
}
