/*
 * Declares its own Preferences DataStore file, named status_bar_prefs.
 */
package com.zalnevio.expressivecutout.data

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal val Context.statusBarDataStore by preferencesDataStore(name = "status_bar_prefs")
