package com.zalnevio.expressivecutout.ui.screen

/** Colour presets offered after the neutrals, as opaque ARGB. */
internal val AccentColors: List<Long> = listOf(
    0xFFFF453A, 0xFFFF9F0A, 0xFFFFD60A, 0xFF30D158, 0xFF64D2FF, 0xFF0A84FF, 0xFF5E5CE6, 0xFFBF5AF2, 0xFFFF375F,
)
