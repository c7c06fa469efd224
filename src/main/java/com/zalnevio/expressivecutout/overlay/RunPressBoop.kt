package com.zalnevio.expressivecutout.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * Press drive for the pill [handlePress] handles. When press-growth is on, walks
 * [pressExpand] up to full; otherwise does the usual small press-down pop.
 */
internal suspend fun runPressBoop(
    pressWidens: Boolean,
    pressExpand: Animatable<Float, AnimationVector1D>,
    motion: IslandMotion,
    boopScale: Animatable<Float, AnimationVector1D>,
) {
    // The flag picks one of two drives, and runPressRelease must be given the same flag to undo
    // the one that ran.
    if (pressWidens) {
        pressExpand.animateTo(1f, motion.boop())
    } else {
        // 0.96 is a 4% shrink; runPressRelease returns boopScale to 1.
        boopScale.animateTo(0.96f, motion.boop())
    }
}
