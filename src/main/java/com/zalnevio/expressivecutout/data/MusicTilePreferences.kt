package com.zalnevio.expressivecutout.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The music tile's preferences. Used as a DataStore delegate extension on [Context];
 * the name is stable across launches so preferences persist.
 */
private val Context.musicTileDataStore: DataStore<Preferences> by
    preferencesDataStore(name = "music_tile_prefs")
