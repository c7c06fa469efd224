/*
 * Sent notification alignments, which can be restored from a stored name, with null for unknown
 * input.
 */
package com.zalnevio.expressivecutout.data

/**
 * Enum for sent notification alignment.
 */
enum class SentAlignment {
    LEFT,
    CENTER,
    RIGHT;

    companion object {
        fun deserialize(value: String?): SentAlignment? {
            if (value == null) return null
            // Matching is case-sensitive, so "left" yields null.
            return runCatching { valueOf(value) }.getOrNull()
        }
    }
}
