package com.zalnevio.expressivecutout.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

/**
 * Lets the size and position screen pin a preview island in the overlay while it is shown.
 */
object IslandPreviewBus {
    private val activeState = MutableStateFlow(false)
    private val expandedPreviewState = MutableStateFlow(false)

    /** While true the overlay shows its preview event instead of real ones. */
    var active: Boolean
        get() = activeState.value
        set(value) {
            activeState.value = value
        }

    /** Whether the pinned preview shows the expanded island. */
    var expandedPreview: Boolean
        get() = expandedPreviewState.value
        set(value) {
            expandedPreviewState.value = value
        }

    /** ([active], [expandedPreview]) on every change of either. */
    val state: Flow<Pair<Boolean, Boolean>> = combine(activeState, expandedPreviewState, ::Pair)
}
