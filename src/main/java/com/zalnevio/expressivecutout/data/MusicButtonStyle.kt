package com.zalnevio.expressivecutout.data

/** Look of a music control button; the tile draws every button in its default look. */
enum class MusicButtonStyle { DEFAULT }
