package com.zalnevio.expressivecutout.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

/**
 * Springs the dismiss offset back to 0. Underdamped (ratio 0.6) so it settles with a slight overshoot.
 */
internal suspend fun springBackDismissOffset(dismissOffsetX: Animatable<Float, AnimationVector1D>) {
    dismissOffsetX.animateTo(0f, spring(dampingRatio = 0.6f, stiffness = Spring.StiffnessMediumLow))
}
