package com.zalnevio.expressivecutout.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Detects tap gestures on the island: toggles the tap-expanded state or activates the shown event.
 * Does nothing when [forcedExpanded] is true.
 */
internal suspend fun PointerInputScope.handleTapGestures(
    forcedExpanded: Boolean?,
    replying: Boolean,
    isExpanded: Boolean,
    coroutineScope: CoroutineScope,
    pressWidens: Boolean,
    pressExpand: Animatable<Float, AnimationVector1D>,
    motion: IslandMotion,
    boopScale: Animatable<Float, AnimationVector1D>,
    vibrateOnTap: Boolean,
    haptic: HapticFeedback,
    emptyPill: Boolean,
    emptyOpensCenter: Boolean,
    onEmptyClick: () -> Unit,
    event: IslandEvent?,
    isNormalOnly: Boolean,
    onActivate: () -> Unit,
    tapExpanded: MutableState<Boolean>,
) {
    // Returning before detectTapGestures installs no tap handler at all, so a forced expansion
    // also gets no press widening or boop.
    if (forcedExpanded == true) return
    detectTapGestures(
        // Press feedback: optional widening and boop.
        onPress = tapPressGesture(replying, isExpanded, coroutineScope, pressWidens, pressExpand, motion, boopScale),
        onTap = {
            if (vibrateOnTap) haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
            if (emptyPill) {
                // Empty pill: either toggle the expanded capsule or hand off to the empty-click handler.
                if (emptyOpensCenter) {
                    // Only toggles when expansion isn't forced.
                    if (forcedExpanded == null) {
                        tapExpanded.value = !tapExpanded.value
                        // This reads the value just written, so the boop fires only on the change
                        // to expanded.
                        if (tapExpanded.value) coroutineScope.launch { popBoopLarge(motion, boopScale) }
                    }
                } else {
                    onEmptyClick()
                }
                // This return means an empty pill never reaches the replying check or onActivate,
                // so it still responds while replying.
                return@detectTapGestures
            }
            // Taps are ignored while replying.
            if (replying) return@detectTapGestures
            // Activate when only normal handling is enabled, or when the pill is expanded (or expansion is forced
            // off) and the event has an intent to fire. Otherwise the tap toggles expansion.
            val hasIntent = event?.contentIntent != null || event?.actionIntentAction != null
            val tapActivates = isNormalOnly || ((isExpanded || forcedExpanded == false) && hasIntent)
            if (tapActivates) {
                // In normal-only mode a tap without an intent does nothing and never toggles
                // expansion.
                if (isNormalOnly) {
                    if (hasIntent) onActivate()
                } else {
                    // Collapse before activating. Here hasIntent is always true, because
                    // tapActivates requires it outside normal-only mode.
                    tapExpanded.value = false
                    onActivate()
                }
            } else if (forcedExpanded == null) {
                // Toggle expansion; boop when collapsing from the expanded state.
                tapExpanded.value = !tapExpanded.value
                // This tests isExpanded, the state before this tap, not the toggled tapExpanded.
                if (isExpanded) coroutineScope.launch { popBoopSmall(motion, boopScale) }
            }
        },
    )
}
