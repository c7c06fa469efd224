package com.zalnevio.expressivecutout.overlay

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/** The pill's shape from its four corner radii. RoundedCornerShape takes the bottom end before the bottom start. */
internal fun cornerShape(topLeft: Dp, topRight: Dp, bottomLeft: Dp, bottomRight: Dp): Shape =
    RoundedCornerShape(topLeft, topRight, bottomRight, bottomLeft)
