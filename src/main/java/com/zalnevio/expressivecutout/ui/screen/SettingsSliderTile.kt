/*
 * Draws one slider row of a grouped settings list as a card holding an AdjustableSlider and a
 * subtitle. Its value label is rounded to whole units.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * A slider row of a grouped settings list, its value shown in whole [unit]s. Every row after the
 * first keeps a 4dp gap above it.
 */
@Composable
fun SettingsSliderTile(
    shape: Shape,
    title: String,
    subtitle: String,
    unit: String,
    value: Float,
    valueRange: ClosedFloatingPointRange<Float>,
    step: Float,
    onValueChange: (Float) -> Unit,
    onValueChangeFinished: () -> Unit,
    index: Int,
) {
    // Only the row at index 0 has no top padding; every later row gets 4dp.
    Card(
        modifier = Modifier.fillMaxWidth().padding(top = if (index > 0) 4.dp else 0.dp),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Column(Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
            // roundToInt rounds half up. A value of 12.6 with the unit "dp" reads "13 dp", and
            // 12.4 reads "12 dp".
            AdjustableSlider(title, "${value.roundToInt()} $unit", value, valueRange, onValueChange, onValueChangeFinished, step)
            Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
