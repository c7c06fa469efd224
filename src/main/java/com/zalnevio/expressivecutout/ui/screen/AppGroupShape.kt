package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Rows of a group round their outer corners more than the inner ones. */
fun appGroupShape(index: Int, lastIndex: Int): Shape = RoundedCornerShape(
    topStart = if (index == 0) 24.dp else 4.dp,
    topEnd = if (index == 0) 24.dp else 4.dp,
    bottomEnd = if (index == lastIndex) 24.dp else 4.dp,
    bottomStart = if (index == lastIndex) 24.dp else 4.dp,
)
