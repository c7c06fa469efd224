/*
 * Lays out the body of an event detail card as a centred column: an icon thumbnail for the given
 * event type, its title and source label, and two buttons. The three dynamic-colour values arrive
 * as State and are read during composition, so a change to any of them recomposes the thumbnail.
 * The Change icon button only flips the caller-owned showIconSheet flag, and Preview pushes a
 * system signal onto the shared event bus; neither alters this layout directly.
 */
package com.zalnevio.expressivecutout.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.core.CutoutSignal
import com.zalnevio.expressivecutout.core.IslandEventBus
import com.zalnevio.expressivecutout.core.SystemEventType
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.DynamicRole
import com.zalnevio.expressivecutout.data.IconSource

// Card content of the event detail screen: icon preview, labels and action buttons.
@Composable
internal fun ColumnScope.EventDetailColumnContent(
    type: SystemEventType,
    source: IconSource?,
    animatedEnabled: Boolean,
    loopEnabled: Boolean,
    colorOverride: CutoutColor?,
    dynamicColor: State<Boolean>,
    dynamicColorRole: State<DynamicRole>,
    dynamicColorOpacity: State<Float>,
    sourceLabel: String,
    context: Context,
    showIconSheet: MutableState<Boolean>,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Passes 76.dp as the thumbnail size together with the animation, loop and colour-override
        // settings, where colorOverride may be null.
        EventIconThumbnail(
            type,
            source,
            dynamicColor.value,
            dynamicColorRole.value,
            dynamicColorOpacity.value,
            76.dp,
            animatedEnabled,
            loopEnabled,
            colorOverride,
        )
        // The inner column keeps the title and source label stacked tightly, outside the 12.dp
        // spacing of the outer column; only the title sets TextAlign.Center, so a wrapped title
        // stays centred.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(type.labelRes),
                style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center,
            )
            Text(
                text = sourceLabel,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Only sets the shared flag to true; whoever owns showIconSheet decides when to set it
            // back.
            FilledTonalButton(
                onClick = { showIconSheet.value = true },
            ) {
                Text("Change icon")
            }
            // Builds the payload from context and type at click time, wraps it in
            // CutoutSignal.System and emits it on IslandEventBus.
            FilledTonalButton(
                onClick = {
                    IslandEventBus.emit(
                        CutoutSignal.System(
                            previewPayloadFor(context, type)
                        )
                    )
                },
            ) {
                Text("Preview")
            }
        }
    }
}
