package com.zalnevio.expressivecutout.data

/** The timer tile's options; null button colours follow the theme. */
data class TimerTileSettings(
    val showActions: Boolean = true,
    val addColor: CutoutColor? = null,
    val resetColor: CutoutColor? = null,
)
