/*
 * Writes the stroke toggle without a clamp, since any Boolean is valid.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setStrokeEnabled(enabled: Boolean) {
    this[AppearancePreferences.STROKE_ENABLED] = enabled
}
