/*
 * Stores the seconds under NORMAL_SECONDS clamped to 1..10, so 0 saves 1 and 15 saves 10.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setNormalDurationSecondsPreference(seconds: Int) {
    this[BehaviourPreferences.NORMAL_SECONDS] = seconds.coerceIn(
        1,
        10,
    )
}
