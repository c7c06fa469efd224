/*
 * Sets the empty-state click package in mutable preferences; a null package removes the key
 * instead of storing anything.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setShowsWhenEmptyClickPackagePreferences(packageName: String?) {
    if (packageName == null) {
        remove(BehaviourPreferences.SHOWS_WHEN_EMPTY_CLICK_PACKAGE)
    } else {
        this[BehaviourPreferences.SHOWS_WHEN_EMPTY_CLICK_PACKAGE] = packageName
    }
}
