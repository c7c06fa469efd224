package com.zalnevio.expressivecutout.data

/** The call tile's options; null button colours follow the theme. */
data class PhoneTileSettings(
    val showActions: Boolean = true,
    val showDuration: Boolean = true,
    val showPhoto: Boolean = true,
    val expandedIncoming: Boolean = true,
    val hangupColor: CutoutColor? = null,
    val otherColor: CutoutColor? = null,
)
