package com.zalnevio.expressivecutout.overlay

import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.core.SystemEventType

/** The animated [IslandIcon.Lottie] for a system event when one exists, else `null`. */
internal fun SystemEventType.animatedIcon(): IslandIcon.Lottie? = when (this) {
    SystemEventType.DEVICE_UNLOCKED -> IslandIcon.Lottie(
        rawResId = R.raw.unlock,
        minFrame = 5,
        maxFrame = 25,
        shrinkOnDone = true,
        shrinkDelaySeconds = 2f,
    )
    // Pins the unlock animation to frame 0, so it shows a still image instead of playing.
    SystemEventType.DEVICE_LOCKED -> IslandIcon.Lottie(
        rawResId = R.raw.unlock,
        minFrame = 0,
        maxFrame = 0,
        shrinkOnDone = true,
    )
    // Int.MAX_VALUE makes the animation loop. animationLoopsByDefault detects looping by this
    // exact value.
    SystemEventType.CHARGING_STARTED -> IslandIcon.Lottie(
        rawResId = R.raw.charging,
        iterations = Int.MAX_VALUE,
        displaySeconds = 4f,
        shrinkOnDone = true,
    )
    else -> null
}

/**
 * Whether an event's default cutout loops its animation until dismissed.
 */
fun SystemEventType.animationLoopsByDefault(): Boolean =
    animatedIcon()?.iterations == Int.MAX_VALUE
