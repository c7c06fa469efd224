package com.zalnevio.expressivecutout.overlay

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A material icon offered as a choice, identified by [key] and drawn with [icon].
 */
internal data class MaterialIconOption(
    val key: String,
    val icon: ImageVector,
)
