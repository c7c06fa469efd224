/*
 * Stores the page transition style as its enum constant name, so renaming a constant changes the
 * value written.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun setPageTransitionStyle(
    preferences: MutablePreferences,
    style: PageTransitionStyle,
) {
    preferences[AppearancePreferences.PAGE_TRANSITION_STYLE] = style.name
}
