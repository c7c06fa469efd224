package com.zalnevio.expressivecutout.overlay

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.TextUnit

class ReplyTextField(
    val title: String,
    val onTextChange: Function1<String, Unit>,
    val placeholder: String,
    val fontSize: TextUnit,
    val lineHeight: TextUnit,
    val textColor: Color?,
    val enabled: Boolean,
    val maxLines: Int,
    val focusRequester: FocusRequester,
    val onFocus: Function0<Unit>,
    val onDone: Function0<Unit>,
    val imeAction: ImeAction,
    val keyboardType: KeyboardType
) : (androidx.compose.runtime.Composer?, Int) -> kotlin.Unit {
     /**
      * fontSize and lineHeight are both TextUnits. A swap of the pair still compiles, so the order
      * must match replyTextFieldContent.
      */
     override operator fun invoke(composer: androidx.compose.runtime.Composer?, changed: Int) {
        return com.zalnevio.expressivecutout.overlay.replyTextFieldContent(title, onTextChange, placeholder, fontSize, lineHeight, textColor, enabled, maxLines, focusRequester, onFocus, onDone, imeAction, keyboardType, composer, changed)

    }
}
