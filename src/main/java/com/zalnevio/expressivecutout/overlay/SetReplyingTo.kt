/*
 * Writes value into state, which recomposes readers; null clears it.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.runtime.MutableState

internal fun setReplyingTo(state: MutableState<IslandAction?>, value: IslandAction?) {
    state.value = value
}
