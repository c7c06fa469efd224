package com.zalnevio.expressivecutout.overlay

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

/** The pill's onPress: [handlePress] with these values. */
internal fun tapPressGesture(
    replying: Boolean,
    isExpanded: Boolean,
    coroutineScope: CoroutineScope,
    pressWidens: Boolean,
    pressExpand: Animatable<Float, AnimationVector1D>,
    motion: IslandMotion,
    boopScale: Animatable<Float, AnimationVector1D>,
): suspend PressGestureScope.(Offset) -> Unit = {
    handlePress(it, replying, isExpanded, coroutineScope, pressWidens, pressExpand, motion, boopScale)
}
