/*
 * Serves as the role callback for the tertiary dynamic swatch, handing each received role, with
 * the captured onChange and opacity, to colorSpecPickerPickDynamic.
 */
package com.zalnevio.expressivecutout.ui.screen

import com.zalnevio.expressivecutout.data.ColorSpec
import com.zalnevio.expressivecutout.data.DynamicRole

internal class TertiaryDynamicSwatchPick(
    private val onChange: (ColorSpec) -> Unit,
    private val opacity: Float,
) : (DynamicRole) -> Unit {
    override fun invoke(role: DynamicRole) {
        colorSpecPickerPickDynamic(onChange, opacity, role)
    }
}
