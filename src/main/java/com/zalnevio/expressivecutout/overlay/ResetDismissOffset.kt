package com.zalnevio.expressivecutout.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * Animates the dismiss offset back to 0 with the default animation spec.
 */
internal suspend fun resetDismissOffset(dismissOffsetX: Animatable<Float, AnimationVector1D>) {
    // Animatable's default spec is a non-bouncy spring, so this never overshoots.
    dismissOffsetX.animateTo(0f)
}
