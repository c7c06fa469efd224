package com.zalnevio.expressivecutout.data

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/** Maximum number of recent colors to remember. */
const val MAX_RECENT_COLORS = 3

/**
 * Extension property on [Context] for accessing recent colors [androidx.datastore.core.DataStore].
 * This file provides access to the Preferences DataStore instance specifically for
 * storing the user's recent custom color selections. Using a dedicated name ensures
 * the recent color history is managed separately from the main application preferences
 * stored in 'app_prefs'.
 */
internal val Context.recentColorsDataStore by preferencesDataStore(name = "recent_colors")
