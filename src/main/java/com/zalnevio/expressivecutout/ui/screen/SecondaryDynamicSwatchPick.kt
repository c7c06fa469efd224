package com.zalnevio.expressivecutout.ui.screen

import com.zalnevio.expressivecutout.data.ColorSpec
import com.zalnevio.expressivecutout.data.DynamicRole

internal class SecondaryDynamicSwatchPick(
    private val onChange: (ColorSpec) -> Unit,
    private val opacity: Float,
) : (DynamicRole) -> Unit {
    /**
     * Same forwarding as the other swatch picks: received role plus captured onChange and opacity.
     */
    override fun invoke(role: DynamicRole) {
        colorSpecPickerPickDynamic(onChange, opacity, role)
    }
}
