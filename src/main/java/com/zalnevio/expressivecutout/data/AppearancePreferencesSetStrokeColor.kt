/*
 * Stores the stroke color in serialized form, and since the parameter is non-null, the key is
 * never removed here.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun setStrokeColor(preferences: MutablePreferences, color: CutoutColor) {
    preferences[AppearancePreferences.STROKE_COLOR] = color.serialize()
}
