/*
 * Stores stroke width in dp clamped to 1..8: 0 becomes 1, 12 becomes 8.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setStrokeWidth(widthDp: Int) {
    this[AppearancePreferences.STROKE_WIDTH] = widthDp.coerceIn(1, 8)
}
