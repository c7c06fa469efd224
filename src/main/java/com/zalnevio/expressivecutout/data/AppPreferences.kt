package com.zalnevio.expressivecutout.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Top-level delegate keeps one DataStore per file; a second instance on that file throws.
 */
val Context.perAppDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "per_app_prefs"
)
