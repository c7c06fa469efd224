package com.zalnevio.expressivecutout.data

/**
 * Colour provenance for a cutout stop. Serialised to a single compact string:
 *
 * ```
 * "<argb-long>"         Solid
 * "dynamic:<role>"      Dynamic, e.g. "dynamic:PRIMARY" (plain "dynamic" == PRIMARY)
 * "app_icon:<fallback>" AppIcon, e.g. "app_icon:ADAPTIVE" (plain "app_icon" == ADAPTIVE)
 * ```
 */
sealed interface CutoutColor {
    /** Flat solid ARGB. */
    data class Solid(val argb: Long) : CutoutColor

    /** Dynamic role colour. */
    data class Dynamic(val role: DynamicRole = DynamicRole.PRIMARY) : CutoutColor

    /** Colour taken from the app icon, with [fallback]. */
    data class AppIcon(val fallback: AppColorFallback = AppColorFallback.ADAPTIVE) : CutoutColor

    fun serialize(): String = when (this) {
        is Solid -> argb.toString()
        is Dynamic -> "$DYNAMIC:${role.name}"
        is AppIcon -> "$APP_ICON:${fallback.name}"
    }

    companion object {
        private const val DYNAMIC = "dynamic"
        private const val APP_ICON = "app_icon"

        fun deserialize(value: String?): CutoutColor? = when {
            value == null -> null
            value == DYNAMIC -> Dynamic(DynamicRole.PRIMARY)
            value.startsWith("$DYNAMIC:") ->
                Dynamic(runCatching { DynamicRole.valueOf(value.substringAfter(':')) }.getOrDefault(DynamicRole.PRIMARY))
            value == APP_ICON -> AppIcon(AppColorFallback.ADAPTIVE)
            value.startsWith("$APP_ICON:") ->
                AppIcon(AppColorFallback.deserialize(value.substringAfter(':')))
            else -> value.toLongOrNull()?.let { Solid(it) } // raw ARGB
        }
    }
}
