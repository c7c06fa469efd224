package com.zalnevio.expressivecutout.ui.screen

import com.zalnevio.expressivecutout.data.ColorSpec
import com.zalnevio.expressivecutout.data.DynamicRole

internal class ColorSpecPickerDynamicRef3(
    private val onChange: (ColorSpec) -> Unit,
    private val opacity: Float,
) : (DynamicRole) -> Unit {
    /**
     * Same forwarding as the other refs: received role plus captured onChange and opacity.
     */
    override fun invoke(role: DynamicRole) {
        colorSpecPickerPickDynamic(onChange, opacity, role)
    }
}
