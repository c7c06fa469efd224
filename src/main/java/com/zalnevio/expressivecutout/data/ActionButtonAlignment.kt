package com.zalnevio.expressivecutout.data

/** Where notification action buttons sit in their row; FULL stretches them across it. */
enum class ActionButtonAlignment {
    LEFT,
    CENTER,
    RIGHT,
    FULL;

    companion object {
        /** Null for a null input or a name that matches no constant exactly, instead of throwing. */
        fun deserialize(value: String?): ActionButtonAlignment? {
            if (value == null) return null
            return runCatching { valueOf(value) }.getOrNull()
        }
    }
}
