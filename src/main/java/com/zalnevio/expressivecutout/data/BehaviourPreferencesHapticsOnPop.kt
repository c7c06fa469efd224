/*
 * Stores the given flag under HAPTICS_ON_POP, replacing any earlier value for that key.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setHapticsOnPopPreference(enabled: Boolean) {
    this[BehaviourPreferences.HAPTICS_ON_POP] = enabled
}
