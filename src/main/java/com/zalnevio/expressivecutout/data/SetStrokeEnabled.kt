package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Stored as given; the reader treats a missing key as false.
 */
internal fun MutablePreferences.setStrokeEnabled(enabled: Boolean) {
    set(AppearancePreferences.STROKE_ENABLED, enabled)
}
