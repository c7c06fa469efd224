package com.zalnevio.expressivecutout.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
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
 * PermissionDotColors uses these as its constructor defaults, so changing one here changes every
 * instance built without that color passed explicitly.
 */
val DEFAULT_LOCATION_DOT_COLOR: CutoutColor = CutoutColor.Solid(0xFF3B82F6)
val DEFAULT_CAMERA_DOT_COLOR: CutoutColor = CutoutColor.Solid(0xFF19C337)
val DEFAULT_MICROPHONE_DOT_COLOR: CutoutColor = CutoutColor.Solid(0xFFE5484D)
