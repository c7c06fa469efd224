/*
 * Composes a header (title and value text) over a slider flanked by decrease and increase buttons.
 * The caller owns progress: both dragging and the buttons report through onProgressChange, and the
 * new value shows only when the caller passes it back. Buttons also call onProgressChangeFinished
 * at once.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zalnevio.expressivecutout.R

/**
 * A titled slider with its [value] text and -/+ buttons that move it one step. [steps] is the
 * step size, not Slider's count of stops between the ends. A button press counts as a finished
 * change, like the end of a drag.
 */
@Composable
fun AdjustableSlider(
    title: String,
    value: String,
    progress: Float,
    progressRange: ClosedFloatingPointRange<Float>,
    onProgressChange: (Float) -> Unit,
    onProgressChangeFinished: () -> Unit,
    steps: Float,
) {
    // Clamps before reporting, so + at the top end reports the end value again instead of
    // overshooting. Example: range 0..100, progress 95, step 10 gives 105, which is coerced to
    // 100.
    val nudge = { by: Float ->
        onProgressChange((progress + by).coerceIn(progressRange))
        onProgressChangeFinished()
    }
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            Text(value, style = MaterialTheme.typography.labelLarge)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { nudge(-steps) }) {
                Icon(Icons.Rounded.Remove, stringResource(R.string.cd_decrease))
            }
            // The step size becomes Slider's count of inner stops. For range 0..100 and steps 10,
            // (100 - 0) / 10 = 10 intervals, and 10 - 1 = 9 stops between the ends, so dragging
            // snaps to multiples of 10. toInt truncates a fractional interval count.
            Slider(
                value = progress,
                onValueChange = onProgressChange,
                modifier = Modifier.weight(1f),
                valueRange = progressRange,
                steps = ((progressRange.endInclusive - progressRange.start) / steps).toInt() - 1,
                onValueChangeFinished = onProgressChangeFinished,
            )
            IconButton(onClick = { nudge(steps) }) {
                Icon(Icons.Rounded.Add, stringResource(R.string.cd_increase))
            }
        }
    }
}
