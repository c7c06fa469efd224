package com.zalnevio.expressivecutout.data

/** The call tile's options. */
data class PhoneTileSettings(
    val showActions: Boolean = true,
)
