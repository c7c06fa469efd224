package com.zalnevio.expressivecutout.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * Moves the dismiss offset instantly to [next].
 */
internal suspend fun snapDismissOffset(dismissOffsetX: Animatable<Float, AnimationVector1D>, next: Float) {
    // snapTo cancels any animation running on this Animatable.
    dismissOffsetX.snapTo(next)
}
