/*
 * Keeps the typed text in local state and parses it again on every recomposition; that parse
 * decides both whether select is enabled and the value passed to onPick.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import com.zalnevio.expressivecutout.R

/**
 * Asks for a colour as hex RRGGBB (a leading # is allowed) and hands it on opaque; select stays
 * off until the text reads as a colour.
 */
@Composable
internal fun CustomColorDialog(initialRgb: Long?, onPick: (Long) -> Unit, onDismiss: () -> Unit) {
    // The field starts as the low 24 bits in six upper-case hex digits, so 0xFF1A2B3C becomes
    // "1A2B3C", and it starts empty when there is no colour. The state has no key, so a new
    // initialRgb does not reset an open dialog.
    var hex by remember { mutableStateOf(initialRgb?.let { "%06X".format(it and 0xFFFFFFL) }.orEmpty()) }
    // Only exactly six characters after the # are parsed, so "#FFF" and "FF00FF00" both give null.
    val rgb = hex.removePrefix("#").takeIf { it.length == 6 }?.toLongOrNull(16)
    // Select forces rgb non-null, which is sound because the button is enabled only when rgb
    // parsed. Or-ing in 0xFF000000 makes it opaque, so 1A2B3C becomes 0xFF1A2B3C.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.color_picker_title)) },
        text = {
            OutlinedTextField(
                value = hex,
                onValueChange = { hex = it.trim() },
                label = { Text(stringResource(R.string.color_picker_hex)) },
                singleLine = true,
            )
        },
        confirmButton = {
            TextButton(onClick = { onPick(rgb!! or 0xFF000000L) }, enabled = rgb != null) {
                Text(stringResource(R.string.action_select))
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.action_cancel)) } },
    )
}
