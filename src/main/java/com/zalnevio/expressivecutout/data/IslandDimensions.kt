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
        /** The dimensions of the nine values, in the constructor's order. */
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
            widthPercent,
            heightDp,
            offsetXDp,
            offsetYDp,
            topLeftDp,
            topRightDp,
            bottomLeftDp,
            bottomRightDp,
            topMarginDp,
        )
    }
}
