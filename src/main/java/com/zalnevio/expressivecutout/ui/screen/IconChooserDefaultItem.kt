/*
 * Renders the list row of the icon chooser that restores the default icon, calling onUseDefault
 * when it is tapped.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

// Entry of the icon chooser sheet that resets the event to its default icon.
@Composable
internal fun AnimatedVisibilityScope.IconChooserDefaultItem(
    onUseDefault: () -> Unit,
) {
    // Clickable is applied before clip, so the touch area and click indication cover the row's
    // full bounds rather than the rounded 4.dp shape.
    val modifier = Modifier.clickable(onClick = onUseDefault).clip(RoundedCornerShape(4.dp))
    // The refresh icon passes a null contentDescription, so accessibility services announce only
    // the headline text.
    ListItem(
        headlineContent = { Text("Use default icon") },
        modifier = modifier,
        leadingContent = { Icon(Icons.Default.Refresh, contentDescription = null) },
    )
}
