package com.zalnevio.expressivecutout.overlay

import androidx.compose.ui.graphics.ImageBitmap

/** An app's icon; a [monochromatic] one is its themed layer, to be tinted. */
internal data class LoadedAppIcon(
    val bitmap: ImageBitmap,
    val monochromatic: Boolean,
)
