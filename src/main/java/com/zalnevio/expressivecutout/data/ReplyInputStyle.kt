/*
 * Lists the reply input styles and restores one from its stored name.
 */
package com.zalnevio.expressivecutout.data

enum class ReplyInputStyle {
    EXPRESSIVE,
    MATERIAL_YOU,
    MATERIAL_2,
    SEGMENTED;

    companion object {
        fun deserialize(value: String?): ReplyInputStyle? {
            if (value == null) return null
            // valueOf throws on an unknown name, and that becomes null.
            return runCatching { valueOf(value) }.getOrNull()
        }
    }
}
