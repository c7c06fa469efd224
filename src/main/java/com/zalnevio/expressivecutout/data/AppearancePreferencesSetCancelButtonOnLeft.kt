/*
 * Writes the cancel-button-on-left flag into the given mutable preferences under CANCEL_ON_LEFT.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun setCancelButtonOnLeft(preferences: MutablePreferences, onLeft: Boolean) {
    preferences[AppearancePreferences.CANCEL_ON_LEFT] = onLeft
}
