package com.zalnevio.expressivecutout.ui.screen

import com.zalnevio.expressivecutout.data.ColorSpec
import com.zalnevio.expressivecutout.data.DynamicRole

/** Picks the dynamic [role] at the picker's current [opacity]. */
internal fun colorSpecPickerPickDynamic(onChange: (ColorSpec) -> Unit, opacity: Float, role: DynamicRole) {
    onChange(ColorSpec.Dynamic(role, opacity))
}
