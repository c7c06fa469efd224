package com.zalnevio.expressivecutout.data

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The island's size and position, kept in the main preferences. Each state is stored as its nine
 * numbers joined by ",", in [IslandDimensions]' order.
 */
class IslandLayoutPreferences(private val context: Context) {
    private companion object {
        val COLLAPSED = stringPreferencesKey("island_collapsed")
        val EXPANDED = stringPreferencesKey("island_expanded")

        /** Null unless exactly nine numbers are stored. */
        fun decode(value: String?): IslandDimensions? {
            val n = value?.split(",")?.map { it.toIntOrNull() ?: return null } ?: return null
            if (n.size != 9) return null
            return IslandDimensions.of(n[0], n[1], n[2], n[3], n[4], n[5], n[6], n[7], n[8])
        }
    }

    /** Each state falls back to its default on its own when nothing readable is stored. */
    fun observeLayout(): Flow<IslandLayout> = context.appDataStore.data.map { prefs ->
        IslandLayout(
            collapsed = decode(prefs[COLLAPSED]) ?: IslandLayout.DEFAULT_COLLAPSED,
            expanded = decode(prefs[EXPANDED]) ?: IslandLayout.DEFAULT_EXPANDED,
        )
    }
}
