/*
 * Stores the shrink-on-swipe-up flag as a boolean in mutable preferences.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setShrinkOnSwipeUpPreferences(enabled: Boolean) {
    this[BehaviourPreferences.SHRINK_ON_SWIPE_UP] = enabled
}
