package com.zalnevio.expressivecutout.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import com.zalnevio.expressivecutout.data.AnimationBounce
import com.zalnevio.expressivecutout.data.AnimationSpeed
import com.zalnevio.expressivecutout.data.AnimationStyle
import com.zalnevio.expressivecutout.data.BehaviourSettings
import kotlin.math.roundToInt

/**
 * The island's motion as the behaviour settings choose it: springs that overshoot by the bounce
 * setting, or plain easing over the set duration, both scaled by the speed.
 */
internal class IslandMotion(private val behaviour: BehaviourSettings) {
    private val slowdown = when (behaviour.animationSpeed) {
        AnimationSpeed.SLOW -> 1.5f
        AnimationSpeed.DEFAULT -> 1f
        AnimationSpeed.FAST -> 0.6f
    }

    fun <T> spec(): AnimationSpec<T> = when (behaviour.animationStyle) {
        AnimationStyle.EXPRESSIVE -> spring(
            dampingRatio = when (behaviour.animationBounce) {
                AnimationBounce.SMALL -> 0.8f
                AnimationBounce.NORMAL -> 0.6f
                AnimationBounce.BIG -> 0.4f
            },
            stiffness = Spring.StiffnessMediumLow / slowdown,
        )
        AnimationStyle.EASE -> tween((behaviour.animationDurationMs * slowdown).roundToInt())
    }

    /** The press boop's spec. */
    fun boop(): AnimationSpec<Float> = spec()

    /** Pops [target] up to [peak] and settles it back at 1. */
    suspend fun pop(target: Animatable<Float, AnimationVector1D>, peak: Float) {
        target.animateTo(peak, spec())
        target.animateTo(1f, spec())
    }
}
