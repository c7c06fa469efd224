/*
 * Stores the given flag under CUTOUT_ENABLED, overwriting any value already held there.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setCutoutEnabledPreference(enabled: Boolean) {
    this[BehaviourPreferences.CUTOUT_ENABLED] = enabled
}
