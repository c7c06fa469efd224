package com.zalnevio.expressivecutout.data

/**
 * Icon shown for an app: either an image or a Material icon referenced by name.
 * Stored as a single string of the form `tag|payload` via [encode]/[decode].
 */
sealed interface IconSource {
    data class Image(val uri: String) : IconSource

    data class Material(val iconName: String) : IconSource

    fun encode(): String = when (this) {
        is Image -> "$IMAGE_TAG$SEPARATOR$uri"
        is Material -> "$MATERIAL_TAG$SEPARATOR$iconName"
    }

    companion object {
        private const val IMAGE_TAG = "image"
        private const val MATERIAL_TAG = "material"
        private const val SEPARATOR = "|"

        /** Returns null for a missing or empty tag, an empty payload or an unknown tag. */
        fun decode(raw: String): IconSource? {
            // indexOf returns -1 when there is no separator and 0 when the tag is empty; both are
            // rejected here.
            if (raw.indexOf(SEPARATOR) <= 0) return null
            val tag = raw.substringBefore(SEPARATOR)
            // Splits at the first separator, so a payload may itself contain "|": "image|a|b"
            // decodes to Image("a|b").
            val payload = raw.substringAfter(SEPARATOR).takeIf { it.isNotEmpty() } ?: return null
            return when (tag) {
                IMAGE_TAG -> Image(payload)
                MATERIAL_TAG -> Material(payload)
                else -> null
            }
        }
    }
}
