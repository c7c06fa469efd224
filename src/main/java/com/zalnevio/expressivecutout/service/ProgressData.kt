package com.zalnevio.expressivecutout.service

/** A notification's progress bar: [current] of [max], or a running bar when [indeterminate]. */
data class ProgressData(
    val current: Int,
    val max: Int,
    val indeterminate: Boolean,
)
