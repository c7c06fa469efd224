/*
 * Stores the app theme in the app_prefs DataStore as an enum name and exposes it as a Flow that
 * falls back to SYSTEM. Every write goes through setTheme, which both the name-based path and the
 * JSON import path reach. Export reads the current Flow value once.
 */
package com.zalnevio.expressivecutout.data

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.zalnevio.expressivecutout.ui.theme.AppTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.json.JSONObject

internal val Context.appDataStore by preferencesDataStore("app_prefs")

class ThemePreferences(private val context: Context) : JsonSerializable {
    private companion object {
        val THEME = stringPreferencesKey("app_theme")
    }

    // A missing stored name and an unrecognized one both map to SYSTEM.
    val theme: Flow<AppTheme> = context.appDataStore.data.map { prefs ->
        prefs[THEME]?.let { runCatching { AppTheme.valueOf(it) }.getOrNull() } ?: AppTheme.SYSTEM
    }

    suspend fun setTheme(theme: AppTheme): Preferences =
        context.appDataStore.edit { prefs ->
            prefs[THEME] = theme.name
        }

    // Throws NoSuchElementException if no theme has exactly that name.
    suspend fun setThemeByName(name: String) {
        setTheme(AppTheme.entries.first { it.name == name })
    }

    override suspend fun toJson(): String {
        val currentTheme = theme.first()
        return JSONObject().apply { put("theme", currentTheme.name) }.toString()
    }

    override suspend fun fromJson(json: String) {
        // A missing or empty theme key returns without writing, and an unknown name is ignored.
        val themeName = JSONObject(json).optString("theme").takeIf { it.isNotEmpty() } ?: return
        AppTheme.entries.firstOrNull { it.name == themeName }?.let { setTheme(it) }
    }
}
