package com.zalnevio.expressivecutout.ui.screen

import com.zalnevio.expressivecutout.data.ColorSpec

/** Picks the colour [argb] at the picker's current [opacity]. */
internal fun colorSpecPickerPickFixed(onChange: (ColorSpec) -> Unit, opacity: Float, argb: Long) {
    onChange(ColorSpec.Fixed(argb).withOpacity(opacity))
}
