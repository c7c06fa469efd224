/*
 * Undoes runPressBoop, animating whichever value it drove back to rest with the same boop spec.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun runPressRelease(
    pressWidens: Boolean,
    pressExpand: Animatable<Float, AnimationVector1D>,
    motion: IslandMotion,
    boopScale: Animatable<Float, AnimationVector1D>,
) {
    // Rest is 0 for pressExpand and 1 for boopScale.
    if (pressWidens) {
        pressExpand.animateTo(0f, motion.boop())
    } else {
        boopScale.animateTo(1f, motion.boop())
    }
}
