package com.zalnevio.expressivecutout.ui.screen

import com.zalnevio.expressivecutout.R

/** Grey scale presets, each with its spoken name. */
internal val NeutralColors: List<Pair<Long, Int>> = listOf(
    0xFF000000 to R.string.cd_color_black,
    0xFF424242 to R.string.cd_color_dark_grey,
    0xFFBDBDBD to R.string.cd_color_light_grey,
    0xFFFFFFFF to R.string.cd_color_white,
)
