/*
 * Shows one chip per DynamicRole and an opacity slider. A role click is reported at once, while
 * opacity is reported only when a drag ends. Both the role and the opacity come back in as
 * parameters, so the card keeps only the slider's value while a drag is in progress.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.DynamicRole
import kotlin.math.roundToInt

/**
 * Which dynamic role colours the events, and at what opacity. Dragging moves only the slider;
 * the opacity is handed on once the drag ends.
 */
@Composable
fun DynamicColorOptionsCard(
    shape: Shape,
    role: DynamicRole,
    opacity: Float,
    onRoleChange: (DynamicRole) -> Unit,
    onOpacityChange: (Float) -> Unit,
) {
    // shown is re-seeded whenever the opacity parameter changes, so an outside update replaces a
    // value that has not been released yet. Once the caller stores a released value, that value
    // returns here as the new key.
    var shown by remember(opacity) { mutableFloatStateOf(opacity) }
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(stringResource(R.string.dynamic_event_color_role_label), style = MaterialTheme.typography.titleMedium)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The when below is an expression and must cover every DynamicRole, so a new role
                // without a string here fails to compile.
                DynamicRole.entries.forEach { r ->
                    FilterChip(
                        selected = r == role,
                        onClick = { onRoleChange(r) },
                        label = {
                            Text(
                                stringResource(
                                    when (r) {
                                        DynamicRole.PRIMARY -> R.string.role_primary
                                        DynamicRole.SECONDARY -> R.string.role_secondary
                                        DynamicRole.TERTIARY -> R.string.role_tertiary
                                    },
                                ),
                            )
                        },
                    )
                }
            }
            // On release, the slider passes on the last shown value, not the parameter. 0.375 is
            // displayed as "38%", because roundToInt rounds 37.5 up.
            AdjustableSlider(
                stringResource(R.string.opacity),
                "${(shown * 100).roundToInt()}%",
                shown,
                0f..1f,
                { shown = it },
                { onOpacityChange(shown) },
                0.05f,
            )
        }
    }
}
