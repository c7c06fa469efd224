/*
 * Stores the swipe dismiss direction by its name string in mutable preferences.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setSwipeDismissDirectionPreferences(direction: SwipeDismissDirection) {
    this[BehaviourPreferences.SWIPE_DISMISS_DIRECTION] = direction.name
}
