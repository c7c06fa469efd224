/*
 * Gives a collapsed pill press feedback: it starts the press-down animation, suspends until the
 * pointer lifts or the gesture is cancelled, then starts the return animation.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun PressGestureScope.handlePress(
    offset: Offset,
    replying: Boolean,
    isExpanded: Boolean,
    scope: CoroutineScope,
    pressWidens: Boolean,
    pressExpand: Animatable<Float, AnimationVector1D>,
    motion: IslandMotion,
    boopScale: Animatable<Float, AnimationVector1D>,
) {
    // While replying, presses leave the pill untouched.
    if (replying) return
    if (!isExpanded) scope.launch { runPressBoop(pressWidens, pressExpand, motion, boopScale) }
    tryAwaitRelease()
    // The return runs whether tryAwaitRelease reports a release or a cancellation, since its
    // result is ignored.
    if (!isExpanded) scope.launch { runPressRelease(pressWidens, pressExpand, motion, boopScale) }
}
