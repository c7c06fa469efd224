package com.zalnevio.expressivecutout.data

/**
 * Size and place of the island in one state: width as a percentage of the screen, the rest in dp.
 * Offsets move it from the cutout; [topMarginDp] is the room kept above it.
 */
data class IslandDimensions(
    val widthPercent: Int,
    val heightDp: Int,
    val offsetXDp: Int,
    val offsetYDp: Int,
    val topLeftDp: Int,
    val topRightDp: Int,
    val bottomLeftDp: Int,
    val bottomRightDp: Int,
    val topMarginDp: Int,
) {
    companion object {
        /**
         * Builds dimensions that can be drawn: the width is kept within 1..100 percent and sizes,
         * radii and margin are never negative. Offsets may go either way.
         */
        fun of(
            widthPercent: Int,
            heightDp: Int,
            offsetXDp: Int,
            offsetYDp: Int,
            topLeftDp: Int,
            topRightDp: Int,
            bottomLeftDp: Int,
            bottomRightDp: Int,
            topMarginDp: Int,
        ): IslandDimensions = IslandDimensions(
            widthPercent.coerceIn(1, 100),
            heightDp.coerceAtLeast(0),
            offsetXDp,
            offsetYDp,
            topLeftDp.coerceAtLeast(0),
            topRightDp.coerceAtLeast(0),
            bottomLeftDp.coerceAtLeast(0),
            bottomRightDp.coerceAtLeast(0),
            topMarginDp.coerceAtLeast(0),
        )
    }
}
