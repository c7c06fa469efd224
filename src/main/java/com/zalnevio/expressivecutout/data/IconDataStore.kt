package com.zalnevio.expressivecutout.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// ── Icon DataStores ───────────────────────────────────────────────────────────

val Context.iconDataStore: DataStore<Preferences> by preferencesDataStore(name = "icon_prefs")
