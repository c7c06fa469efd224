package com.zalnevio.expressivecutout.ui.screen

/**
 * Size and horizontal position of the top screen cutout.
 */
internal data class TopCutout(
    val widthPx: Int,
    val heightPx: Int,
    val centerXFraction: Float,
)
