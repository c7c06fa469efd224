/*
 * Gathers every appearance option into one immutable value, so a change is made with copy and
 * compared by equality. The fill, colour and enum defaults are named constants in the companion
 * rather than inline literals, so other code can use the same values by name. The number and
 * Boolean defaults are written inline. Each nullable colour defaults to null, which is what an
 * empty store reads as.
 */
package com.zalnevio.expressivecutout.data

/**
 * How the island looks. Built from storage by [toAppearanceSettings]; each default is the value an
 * empty store reads as.
 */
data class AppearanceSettings(
    val shadowEnabled: Boolean = true,
    val strokeEnabled: Boolean = false,
    val strokeWidth: Int = 2,
    val strokeOpacity: Float = 1f,
    val strokeColor: CutoutColor = DEFAULT_STROKE_COLOR,
    val textColor: CutoutColor? = null,
    val showSourceAppName: Boolean = true,
    val showTimestamp: Boolean = true,
    val showFullNotificationText: Boolean = true,
    val preferDynamicIconColor: Boolean = false,
    val backgroundNormal: CutoutFill = DEFAULT_BACKGROUND_FILL,
    val backgroundExpanded: CutoutFill = DEFAULT_BACKGROUND_FILL,
    val sendButtonColor: CutoutColor? = null,
    val cancelButtonColor: CutoutColor? = null,
    val actionButtonStyle: ActionButtonStyle = DEFAULT_ACTION_BUTTON_STYLE,
    val actionButtonColor: CutoutColor? = null,
    val actionButtonHeight: Int = 44,
    val actionButtonAlignment: ActionButtonAlignment = DEFAULT_ACTION_BUTTON_ALIGNMENT,
    val replyInputStyle: ReplyInputStyle = DEFAULT_REPLY_INPUT_STYLE,
    val cancelOnLeft: Boolean = false,
    val sentAlignment: SentAlignment = DEFAULT_SENT_ALIGNMENT,
    val pageTransitionStyle: PageTransitionStyle = DEFAULT_PAGE_TRANSITION_STYLE,
) {
    companion object {
        /**
         * Opaque white (alpha byte FF). It stays the stroke colour even while strokeEnabled keeps
         * its default of false.
         */
        val DEFAULT_STROKE_COLOR: CutoutColor = CutoutColor.Solid(0xFFFFFFFF)

        /** Black, so the island blends with the camera cutout. */
        val DEFAULT_BACKGROUND_FILL: CutoutFill = CutoutFill.Solid(ColorSpec.Fixed(0xFF000000))
        val DEFAULT_ACTION_BUTTON_STYLE = ActionButtonStyle.EXPRESSIVE_FILLED
        val DEFAULT_ACTION_BUTTON_ALIGNMENT = ActionButtonAlignment.FULL
        val DEFAULT_REPLY_INPUT_STYLE = ReplyInputStyle.EXPRESSIVE
        val DEFAULT_SENT_ALIGNMENT = SentAlignment.RIGHT
        val DEFAULT_PAGE_TRANSITION_STYLE = PageTransitionStyle.SLIDE
    }
}
