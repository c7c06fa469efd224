/*
 * Packs the reply field's arguments into a (Composer?, Int) -> Unit object whose invoke hands them
 * to replyTextFieldContent, with the composer and change flags last.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.runtime.Composer
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.TextUnit

/**
 * Values are fixed at construction, so showing new text or a new enabled state takes a new
 * instance.
 */
class ReplyTextField(
    val title: String,
    val onTextChange: (String) -> Unit,
    val placeholder: String,
    val fontSize: TextUnit,
    val lineHeight: TextUnit,
    val textColor: Color?,
    val enabled: Boolean,
    val maxLines: Int,
    val focusRequester: FocusRequester,
    val onFocus: () -> Unit,
    val onDone: () -> Unit,
    val imeAction: ImeAction,
    val keyboardType: KeyboardType,
) : (Composer?, Int) -> Unit {
    /**
     * fontSize and lineHeight are both TextUnits. A swap of the pair still compiles, so the order
     * must match replyTextFieldContent.
     */
    override operator fun invoke(composer: Composer?, changed: Int) {
        // composer and changed pass through untouched.
        replyTextFieldContent(title, onTextChange, placeholder, fontSize, lineHeight, textColor, enabled, maxLines, focusRequester, onFocus, onDone, imeAction, keyboardType, composer, changed)
    }
}
