package com.zalnevio.expressivecutout.data

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

/**
 * Renaming this points at a new file, so stored settings are lost.
 */
private val Context.appearanceDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "appearance_prefs",
)
