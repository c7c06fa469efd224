package com.zalnevio.expressivecutout.ui.screen.tiles

import androidx.compose.ui.graphics.Color

/** What the album-art stroke is drawn in while no colour of its own is chosen. */
val MUSIC_ACCENT = Color(0xFFBF5AF2)
