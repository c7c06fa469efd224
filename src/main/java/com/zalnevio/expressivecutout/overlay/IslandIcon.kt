package com.zalnevio.expressivecutout.overlay

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon an island event shows. */
sealed interface IslandIcon {
    /** A vector drawn in the event's colour. */
    data class Vector(val vector: ImageVector) : IslandIcon

    /** A picture: a notification's small icon is [tinted] in the event's colour, an app icon is not. */
    data class Bitmap(val bitmap: ImageBitmap, val tinted: Boolean) : IslandIcon

    /**
     * A Lottie animation from a raw resource, played between [minFrame] and [maxFrame] (the same
     * frame gives a still image) [iterations] times; Int.MAX_VALUE loops.
     */
    data class Lottie(
        val rawResId: Int,
        val minFrame: Int? = null,
        val maxFrame: Int? = null,
        val iterations: Int = 1,
        val displaySeconds: Float? = null,
        val shrinkOnDone: Boolean = false,
        val shrinkDelaySeconds: Float = 0f,
    ) : IslandIcon
}
