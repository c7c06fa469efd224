/*
 * Renders the empty-state icon preview as a padded, centered column: a 76 dp thumbnail of the
 * current source in the current color, above a button. The button opens nothing itself; it only
 * sets the shared showIconSheet flag to true, and the caller reacts to that.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.IconSource

@Composable
internal fun ShowsWhenEmptyIconPreview(
    source: IconSource,
    color: CutoutColor,
    showIconSheet: MutableState<Boolean>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The thumbnail gets the same source and color as this preview, so it shows exactly what
        // the caller passed in.
        EmptyIconThumbnail(
            source = source,
            color = color,
            size = 76.dp
        )
        FilledTonalButton(
            onClick = { showIconSheet.value = true }
        ) {
            Text(
                text = stringResource(R.string.event_change_icon)
            )
        }
    }
}
