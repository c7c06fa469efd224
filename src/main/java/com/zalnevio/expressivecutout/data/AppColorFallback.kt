package com.zalnevio.expressivecutout.data

/** What an app-icon colour uses when no usable colour comes from the icon. */
enum class AppColorFallback {
    ADAPTIVE,
    DYNAMIC,
    OLED;

    companion object {
        /** Never null: a missing or unknown name reads as ADAPTIVE, so colour specs always parse. */
        fun deserialize(value: String?): AppColorFallback =
            entries.firstOrNull { it.name == value } ?: ADAPTIVE
    }
}
