/*
 * Renders a title, a description and one filter chip per AppColorFallback entry, with the chip
 * equal to selected marked on. The row is stateless: a tap only reports that chip's value through
 * onSelect. The highlight moves only when the caller passes the new value back as selected.
 */
package com.zalnevio.expressivecutout.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.AppColorFallback

/** Chooses what an app-icon colour falls back to when the icon gives no usable colour. */
@Composable
fun AppColorFallbackRow(selected: AppColorFallback, onSelect: (AppColorFallback) -> Unit) {
    Column {
        Text(stringResource(R.string.app_color_fallback_title), style = MaterialTheme.typography.titleSmall)
        Text(
            stringResource(R.string.app_color_fallback_desc),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Chips follow the enum's declaration order, left to right, 8dp apart.
            AppColorFallback.entries.forEach { fallback ->
                FilterChip(
                    selected = fallback == selected,
                    onClick = { onSelect(fallback) },
                    label = {
                        Text(
                            stringResource(
                                when (fallback) {
                                    // Each fallback maps to its own label string. This when is an
                                    // expression, so it must cover every entry, and a new
                                    // AppColorFallback value won't compile until it gets a label
                                    // here.
                                    AppColorFallback.ADAPTIVE -> R.string.app_color_fallback_adaptive
                                    AppColorFallback.DYNAMIC -> R.string.app_color_fallback_dynamic
                                    AppColorFallback.OLED -> R.string.app_color_fallback_oled
                                },
                            ),
                        )
                    },
                )
            }
        }
    }
}
