package com.zalnevio.expressivecutout.data

/** Lower width bound, as a percentage, for the call cutout. */
const val CALL_MIN_WIDTH_PERCENT = 60

/** Upper width bound, as a percentage, for the call cutout. */
const val CALL_MAX_WIDTH_PERCENT = 80

/**
 * Returns dimensions for the incoming-call cutout: the given width percentage, a fixed
 * height and fixed corner radii, keeping this instance's offsets and top margin.
 */
fun IslandDimensions.asCallCutout(widthPercent: Int = CALL_MIN_WIDTH_PERCENT): IslandDimensions =
    IslandDimensions.of(
        widthPercent,
        CALL_HEIGHT_DP,
        offsetXDp,
        offsetYDp,
        CALL_CORNER_DP,
        CALL_CORNER_DP,
        CALL_CORNER_DP,
        CALL_CORNER_DP,
        topMarginDp,
    )

private const val CALL_HEIGHT_DP = 60

/**
 * Half of CALL_HEIGHT_DP (30 of 60 dp), so both ends are fully rounded whenever the cutout is at
 * least as wide as it is tall.
 */
private const val CALL_CORNER_DP = 30
