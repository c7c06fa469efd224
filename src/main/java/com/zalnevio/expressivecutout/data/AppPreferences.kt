/*
 * Persists custom event icons and per-app notification choices with Jetpack DataStore, and exposes
 * each as a Flow that emits again whenever its store changes. Icons sit in iconDataStore under one
 * string key per event type, and the per-app choices are two string sets of package names in
 * perAppDataStore. Writers are suspend edits that return the Preferences after the change.
 */
package com.zalnevio.expressivecutout.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.zalnevio.expressivecutout.core.SystemEventType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * A top-level delegate, so every Context reads the one store for this file name.
 */
val Context.perAppDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "per_app_prefs"
)

/**
 * Custom event icons (in [iconDataStore]) and the per-app choices (in [perAppDataStore]): apps whose
 * notifications are dropped, and apps whose notifications stay collapsed.
 */
class AppPreferences(private val context: Context) {
    private companion object {
        val DISABLED_APPS = stringSetPreferencesKey("disabled_apps")
        val NORMAL_ONLY_APPS = stringSetPreferencesKey("normal_only_apps")

        /**
         * The key comes from the enum name, so renaming a constant orphans its stored icon.
         */
        fun iconKey(type: SystemEventType) = stringPreferencesKey("icon_${type.name}")
    }

    /** Only events with a readable stored icon appear; the rest use their built-in icon. */
    val customIcons: Flow<Map<SystemEventType, IconSource>> = context.iconDataStore.data.map { prefs ->
        SystemEventType.entries.mapNotNull { type ->
            prefs[iconKey(type)]?.let { IconSource.decode(it) }?.let { type to it }
        }.toMap()
    }

    val disabledApps: Flow<Set<String>> = context.perAppDataStore.data.map { it[DISABLED_APPS] ?: emptySet() }

    val normalOnlyApps: Flow<Set<String>> = context.perAppDataStore.data.map { it[NORMAL_ONLY_APPS] ?: emptySet() }

    suspend fun setIcon(type: SystemEventType, icon: IconSource): Preferences =
        context.iconDataStore.edit { it[iconKey(type)] = icon.encode() }

    // After removal, customIcons no longer lists this type.
    suspend fun clearIcon(type: SystemEventType): Preferences =
        context.iconDataStore.edit { it.remove(iconKey(type)) }

    /** Enabled apps are simply absent from the disabled set. */
    suspend fun setAppEnabled(packageName: String, enabled: Boolean): Preferences =
        context.perAppDataStore.edit {
            val current = it[DISABLED_APPS] ?: emptySet()
            // This read-modify-write runs inside one edit, so it is atomic. Adding a name already
            // present, or removing one that is absent, changes nothing.
            it[DISABLED_APPS] = if (enabled) current - packageName else current + packageName
        }

    suspend fun setAppNormalOnly(packageName: String, normalOnly: Boolean): Preferences =
        context.perAppDataStore.edit {
            val current = it[NORMAL_ONLY_APPS] ?: emptySet()
            // The flag adds the name when true, which is the reverse of setAppEnabled.
            it[NORMAL_ONLY_APPS] = if (normalOnly) current + packageName else current - packageName
        }
}
