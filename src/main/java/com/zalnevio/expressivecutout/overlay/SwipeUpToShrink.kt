package com.zalnevio.expressivecutout.overlay

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp

/**
 * Swiping up far enough on the expanded island collapses it back to the pill. Only active when expansion
 * isn't forced, shrink-on-swipe-up is enabled and the pill isn't empty.
 */
internal suspend fun PointerInputScope.handleSwipeUpToShrink(
    forcedExpanded: Boolean?,
    shrinkOnSwipeUp: Boolean,
    emptyPill: Boolean,
    isExpanded: Boolean,
    replying: Boolean,
    tapExpanded: MutableState<Boolean>,
) {
    // When any condition fails, no drag detector is installed, and vertical drags are left
    // unconsumed.
    if (forcedExpanded == null && shrinkOnSwipeUp && !emptyPill) {
        // At density 3 this is 72 px.
        val dismissThresholdPx = 24.dp.toPx()
        // Cumulative vertical drag of the current gesture, reset on each drag start.
        var cumulativeDrag = 0f
        // Upward drags are negative. For example, drags of -30 and -50 px sum to -80 and pass -72
        // px. Consuming each change keeps the drag from reaching other handlers.
        detectVerticalDragGestures(
            onDragStart = { cumulativeDrag = 0f },
            onDragEnd = {
                // Collapse after an upward swipe past the threshold, only when expanded and not replying.
                if (isExpanded && !replying && cumulativeDrag <= -dismissThresholdPx) tapExpanded.value = false
            },
            onVerticalDrag = { change, dragAmount ->
                cumulativeDrag += dragAmount
                change.consume()
            },
        )
    }
}
