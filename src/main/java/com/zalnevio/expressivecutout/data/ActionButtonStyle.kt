package com.zalnevio.expressivecutout.data

/** The look of notification action buttons. */
enum class ActionButtonStyle {
    EXPRESSIVE_FILLED,
    EXPRESSIVE_TONAL,
    MATERIAL_YOU,
    OUTLINED;

    companion object {
        /** Null for a null input or a name that matches no constant exactly, instead of throwing. */
        fun deserialize(value: String?): ActionButtonStyle? {
            if (value == null) return null
            return runCatching { valueOf(value) }.getOrNull()
        }
    }
}
