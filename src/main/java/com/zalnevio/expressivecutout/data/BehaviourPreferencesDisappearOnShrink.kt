/*
 * Stores the given flag under DISAPPEAR_ON_SHRINK, replacing any earlier value for that key.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setDisappearOnShrinkPreference(enabled: Boolean) {
    this[BehaviourPreferences.DISAPPEAR_ON_SHRINK] = enabled
}
