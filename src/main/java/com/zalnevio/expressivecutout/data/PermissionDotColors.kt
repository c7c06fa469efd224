package com.zalnevio.expressivecutout.data

/** The user-chosen colors for each privacy-dot slot. */
data class PermissionDotColors(
    val location: CutoutColor = DEFAULT_LOCATION_DOT_COLOR,
    val camera: CutoutColor = DEFAULT_CAMERA_DOT_COLOR,
    val microphone: CutoutColor = DEFAULT_MICROPHONE_DOT_COLOR,
)
