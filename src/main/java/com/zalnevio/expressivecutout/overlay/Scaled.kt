package com.zalnevio.expressivecutout.overlay

import kotlin.math.roundToInt

/** [baseMs] scaled by the system's animation scale; 0 turns the animation off. */
internal fun scaled(animScale: Float, baseMs: Int): Int = (baseMs * animScale).roundToInt().coerceAtLeast(0)
