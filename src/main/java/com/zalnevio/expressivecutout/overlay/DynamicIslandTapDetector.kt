package com.zalnevio.expressivecutout.overlay

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

// While expanded by tap (not forced), a tap collapses the island and clears the reply target.
suspend fun PointerInputScope.detectDynamicIslandTap(isExpanded: Boolean, forcedExpanded: Boolean?, tapExpanded: MutableState<Boolean>, replyingTo: MutableState<IslandAction?>) {
    // When collapsed this returns at once, so no tap handler is installed.
    if (isExpanded) {
        // Any non-null forcedExpanded, false included, skips tap detection.
        if (forcedExpanded == null) {
            detectTapGestures(onTap = {
                setTapExpanded(tapExpanded, false)
                setReplyingTo(replyingTo, null)
            })
        }
    }
}
