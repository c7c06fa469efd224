/*
 * Stores the given swipe-dismiss target by its enum name, the form the settings collector reads
 * back with valueOf.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal class SwipeDismissTargetEdit(
    private val target: SwipeDismissTarget,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[BehaviourPreferences.SWIPE_DISMISS_TARGET] = target.name
    }
}
