package com.zalnevio.expressivecutout.data

/**
 * Background of the island. Serialised as a bare [ColorSpec] string for [Solid], which also reads
 * the legacy single background colour, or as "gradient|<start>|<end>|<direction>".
 */
sealed interface CutoutFill {
    data class Solid(val color: ColorSpec) : CutoutFill

    data class Gradient(
        val start: ColorSpec,
        val end: ColorSpec,
        val direction: GradientDirection = GradientDirection.VERTICAL,
    ) : CutoutFill

    fun serialize(): String = when (this) {
        is Solid -> color.serialize()
        is Gradient -> listOf(GRADIENT, start.serialize(), end.serialize(), direction.name)
            .joinToString(SEPARATOR)
    }

    companion object {
        private const val GRADIENT = "gradient"
        private const val SEPARATOR = "|"

        /** Null for null or an unreadable value; an unknown direction reads as VERTICAL. */
        fun deserialize(value: String?): CutoutFill? {
            if (value == null) return null
            if (!value.startsWith("$GRADIENT$SEPARATOR")) return ColorSpec.deserialize(value)?.let { Solid(it) }
            val p = value.split(SEPARATOR)
            val start = ColorSpec.deserialize(p.getOrNull(1)) ?: return null
            val end = ColorSpec.deserialize(p.getOrNull(2)) ?: return null
            val direction = GradientDirection.entries.firstOrNull { it.name == p.getOrNull(3) }
                ?: GradientDirection.VERTICAL
            return Gradient(start, end, direction)
        }
    }
}
