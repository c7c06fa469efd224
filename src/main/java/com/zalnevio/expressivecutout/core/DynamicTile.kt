package com.zalnevio.expressivecutout.core

import androidx.annotation.StringRes
import com.zalnevio.expressivecutout.R

/** The live tiles the island can show. Each tile's switch is stored under the constant's name. */
enum class DynamicTile(
    @param:StringRes val labelRes: Int,
    @param:StringRes val descRes: Int,
) {
    MUSIC(R.string.tile_music, R.string.tile_music_desc),
    PHONE(R.string.tile_phone, R.string.tile_phone_desc),
    TIMER(R.string.tile_timer, R.string.tile_timer_desc),
    ASSISTANT(R.string.tile_assistant, R.string.tile_assistant_desc),
}
