/*
 * Supplies the larger pop target, 1.03 against popBoopSmall's 1.02; how the pop moves is left to
 * motion.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** Pops [boopScale] to 1.03 through [motion]'s pop. */
internal suspend fun popBoopLarge(
    motion: IslandMotion,
    boopScale: Animatable<Float, AnimationVector1D>,
) {
    motion.pop(boopScale, 1.03f)
}
