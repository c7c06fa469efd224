/*
 * Writes value into state; readers of it recompose on change.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.runtime.MutableState

internal fun setTapExpanded(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
