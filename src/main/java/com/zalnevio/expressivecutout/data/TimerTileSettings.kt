package com.zalnevio.expressivecutout.data

/** The timer tile's options. */
data class TimerTileSettings(
    val showActions: Boolean = true,
)
