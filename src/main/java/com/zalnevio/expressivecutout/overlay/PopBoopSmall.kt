/*
 * Supplies the smaller pop target, 1.02 against popBoopLarge's 1.03; the curve and timing come
 * from motion.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** Pops [boopScale] to 1.02 through [motion]'s pop. */
internal suspend fun popBoopSmall(
    motion: IslandMotion,
    boopScale: Animatable<Float, AnimationVector1D>,
) {
    motion.pop(boopScale, 1.02f)
}
