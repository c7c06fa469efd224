package com.zalnevio.expressivecutout.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// ── DataStores ────────────────────────────────────────────────────────────────

val Context.eventDataStore: DataStore<Preferences> by preferencesDataStore(name = "event_prefs")
