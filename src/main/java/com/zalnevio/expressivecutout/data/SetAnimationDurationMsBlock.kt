/*
 * Suspend block that clamps the millisecond value to 0..1000 before storing it, so 1500 becomes
 * 1000 and -5 becomes 0.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal class SetAnimationDurationMsBlock(private val ms: Int) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[BehaviourPreferences.ANIMATION_DURATION_MS] = ms.coerceIn(0, 1000)
    }
}
