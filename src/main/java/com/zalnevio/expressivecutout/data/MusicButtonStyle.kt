package com.zalnevio.expressivecutout.data

/**
 * Look of a music control button: its container colour (null follows the tile's accent) and its
 * corner radius in percent (50 is a pill).
 */
data class MusicButtonStyle(
    val color: CutoutColor? = null,
    val cornerPercent: Int = 50,
) {
    companion object {
        val DEFAULT = MusicButtonStyle()
    }
}
