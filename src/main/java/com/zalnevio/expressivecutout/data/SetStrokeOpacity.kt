/*
 * Stores stroke opacity clamped into 0..1, so 1.5 is saved as 1.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setStrokeOpacity(opacity: Float) {
    this[AppearancePreferences.STROKE_OPACITY] = opacity.coerceIn(0f, 1f)
}
