package com.zalnevio.expressivecutout.data

/** The assistant tile's options. */
data class AssistantTileSettings(
    val displayAnswerInCutout: Boolean = true,
    val animatedIcon: Boolean = true,
)
