/*
 * Draws the single Material 3 text field used for typing a reply. The field is controlled: it
 * shows title and reports each edit through onTextChange, so it changes only when the caller
 * stores the new text and recomposes.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.TextUnit

/**
 * The body of [ReplyTextField]: the reply field showing [title] (the typed text). The
 * keyboard's action key runs [onDone].
 */
internal fun replyTextFieldContent(
    title: String,
    onTextChange: (String) -> Unit,
    placeholder: String,
    fontSize: TextUnit,
    lineHeight: TextUnit,
    textColor: Color?,
    enabled: Boolean,
    maxLines: Int,
    focusRequester: FocusRequester,
    onFocus: () -> Unit,
    onDone: () -> Unit,
    imeAction: ImeAction,
    keyboardType: KeyboardType,
    composer: Composer?,
    changed: Int,
) {
    // onFocus runs each time the field gains focus, not when it loses it, and focusRequester lets
    // the caller move focus in. A null textColor becomes Color.Unspecified, which leaves the
    // field's own colour. The single-lambda KeyboardActions runs onDone whatever imeAction is set.
    val body: @Composable () -> Unit = {
        TextField(
            value = title,
            onValueChange = onTextChange,
            modifier = Modifier.focusRequester(focusRequester).onFocusChanged { if (it.isFocused) onFocus() },
            enabled = enabled,
            textStyle = TextStyle(fontSize = fontSize, lineHeight = lineHeight, color = textColor ?: Color.Unspecified),
            placeholder = { Text(placeholder) },
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
            keyboardActions = KeyboardActions { onDone() },
            maxLines = maxLines,
        )
    }
    // Runs the body on the caller's composer; a null composer throws here.
    @Suppress("UNCHECKED_CAST")
    (body as (Composer, Int) -> Unit)(composer!!, changed)
}
