/*
 * Models where a stop colour comes from: a fixed ARGB value, a dynamic role, or the app icon with
 * a fallback, each with an opacity in 0..1. Fixed keeps its opacity in the alpha byte of its ARGB,
 * while the other two hold it as a separate float. The serialize and deserialize functions
 * round-trip through one string. When deserialize meets an unknown or missing part, it falls back
 * to PRIMARY, to the fallback parser's result, or to full opacity, and it returns null for null or
 * unparseable text.
 */
package com.zalnevio.expressivecutout.data

import kotlin.math.roundToInt

/**
 * Source of a stop colour, with its opacity kept separately.
 * Serialised to a compact string: "<argb>" | "dynamic:<role>:<alpha>" / "dynamic" |
 * "app_icon:<fallback>:<alpha>" / "app_icon".
 */
sealed interface ColorSpec {
    val opacity: Float
    fun withOpacity(opacity: Float): ColorSpec
    fun serialize(): String

    data class Fixed(val argb: Long) : ColorSpec {
        /**
         * Alpha is the top byte, so 0x80FF0000 gives 128/255, about 0.502.
         */
        override val opacity: Float get() = ((argb ushr 24) and 0xFF) / 255f
        override fun withOpacity(opacity: Float): ColorSpec {
            // The opacity is clamped before scaling, so 0.5 becomes 127.5, which rounds to 128.
            val a = (opacity.coerceIn(0f, 1f) * 255f).roundToInt().toLong()
            // The RGB bits are kept and only the alpha byte is replaced.
            return Fixed((a shl 24) or (argb and 0x00FFFFFFL))
        }
        override fun serialize(): String = argb.toString()
    }

    data class Dynamic(
        val role: DynamicRole,
        val alpha: Float = 1f,
    ) : ColorSpec {
        override val opacity: Float get() = alpha
        override fun withOpacity(opacity: Float): ColorSpec = copy(alpha = opacity.coerceIn(0f, 1f))
        override fun serialize(): String = "dynamic:${role.name}:$alpha"
    }

    data class AppIcon(
        val fallback: AppColorFallback = AppColorFallback.ADAPTIVE,
        val alpha: Float = 1f,
    ) : ColorSpec {
        override val opacity: Float get() = alpha
        override fun withOpacity(opacity: Float): ColorSpec = copy(alpha = opacity.coerceIn(0f, 1f))
        override fun serialize(): String = "app_icon:${fallback.name}:$alpha"
    }

    companion object {
        private const val DYNAMIC = "dynamic"
        private const val APP_ICON = "app_icon"

        /**
         * Bare tokens and prefixed forms are checked first, and anything else must parse as a Long
         * or yields null.
         */
        fun deserialize(value: String?): ColorSpec? = when {
            value == null -> null
            value == DYNAMIC -> Dynamic(DynamicRole.PRIMARY)
            value.startsWith("$DYNAMIC:") -> {
                // The split gives ["dynamic", role, alpha], and a missing part falls back to its
                // default instead of failing.
                val p = value.split(':')
                Dynamic(
                    role = runCatching { DynamicRole.valueOf(p[1]) }.getOrDefault(DynamicRole.PRIMARY),
                    alpha = p.getOrNull(2)?.toFloatOrNull()?.coerceIn(0f, 1f) ?: 1f,
                )
            }
            value == APP_ICON -> AppIcon(AppColorFallback.ADAPTIVE)
            value.startsWith("$APP_ICON:") -> {
                val p = value.split(':')
                AppIcon(
                    fallback = AppColorFallback.deserialize(p.getOrNull(1)),
                    alpha = p.getOrNull(2)?.toFloatOrNull()?.coerceIn(0f, 1f) ?: 1f,
                )
            }
            else -> value.toLongOrNull()?.let { Fixed(it) }
        }
    }
}
