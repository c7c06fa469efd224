/*
 * Suspend block that clamps seconds to 1..15 before storing it, so 0 becomes 1 and 20 becomes 15.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal class SetCollapseSecondsBlock(private val seconds: Int) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[BehaviourPreferences.COLLAPSE_SECONDS] = seconds.coerceIn(1, 15)
    }
}
