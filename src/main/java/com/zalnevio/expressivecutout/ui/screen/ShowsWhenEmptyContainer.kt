/*
 * Builds the settings block for the empty-state icon: a full-width, rounded surface card holding
 * the icon preview, followed by a color picker card. The preview gets the same source, color and
 * showIconSheet state, so tapping its button sets that shared flag, and the caller that owns it
 * decides what to show. Picked colors go straight to model.setShowsWhenEmptyIconColor. The new
 * color appears here only once the caller recomposes this block with an updated color.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.IconSource
import com.zalnevio.expressivecutout.ui.AppViewModel
import com.zalnevio.expressivecutout.ui.components.ColorPickerCard

/**
 * Holds no state of its own: color and source are read-only inputs, and showIconSheet belongs to
 * the caller.
 */
@Composable
internal fun ShowsWhenEmptyContainer(
    color: CutoutColor,
    model: AppViewModel,
    source: IconSource,
    showIconSheet: MutableState<Boolean>
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface
            ),
            shape = RoundedCornerShape(32.dp)
        ) {
            ShowsWhenEmptyIconPreview(
                source = source,
                color = color,
                showIconSheet = showIconSheet
            )
        }
        // Color.White is the swatch shown for the default choice, labelled with label_default,
        // when no specific color is set.
        ColorPickerCard(
            title = stringResource(R.string.shows_when_empty_container_color),
            selectedColor = color,
            onColorSelected = { model.setShowsWhenEmptyIconColor(it) },
            defaultLabel = stringResource(R.string.label_default),
            defaultDisplayColor = Color.White,
        )
    }
}
