/*
 * Stores a new dynamic color opacity, clamped into 0..1, so 1.5 is saved as 1.0.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

class SetDynamicColorOpacityUpdate(private val opacity: Float) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[EventPreferences.DYNAMIC_COLOR_OPACITY_KEY] = opacity.coerceIn(0f, 1f)
    }
}
