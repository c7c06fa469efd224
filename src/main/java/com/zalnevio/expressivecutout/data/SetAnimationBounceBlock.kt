/*
 * Suspend block that, when invoked on MutablePreferences, stores the given bounce's name under
 * ANIMATION_BOUNCE, not the object itself.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal class SetAnimationBounceBlock(private val bounce: AnimationBounce) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[BehaviourPreferences.ANIMATION_BOUNCE] = bounce.name
    }
}
