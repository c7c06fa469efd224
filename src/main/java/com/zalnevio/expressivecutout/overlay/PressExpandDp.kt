package com.zalnevio.expressivecutout.overlay

import androidx.compose.ui.unit.dp

/** How far a full press widens the pill on each side. */
internal val PRESS_EXPAND_DP = 4.dp
