package com.zalnevio.expressivecutout.overlay

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color

class DynamicIslandLambda4(
    val title: String,
    val onTextChange: Function1<String, Unit>,
    val placeholder: String,
    val fontSize: Long,
    val lineHeight: Long,
    val textColor: Color?,
    val enabled: Boolean,
    val maxLines: Int,
    val focusRequester: FocusRequester,
    val onFocus: Function0<Unit>,
    val onDone: Function0<Unit>,
    val imeAction: Int,
    val keyboardType: Int
) : (androidx.compose.runtime.Composer?, Int) -> kotlin.Unit {
     /**
      * fontSize and lineHeight are both Longs, and imeAction and keyboardType are both Ints. A
      * swap within either pair still compiles, so the order must match dynamicIslandContent4.
      */
     override operator fun invoke(composer: androidx.compose.runtime.Composer?, changed: Int) {
        return com.zalnevio.expressivecutout.overlay.dynamicIslandContent4(title, onTextChange, placeholder, fontSize, lineHeight, textColor, enabled, maxLines, focusRequester, onFocus, onDone, imeAction, keyboardType, composer, changed)

    }
}
