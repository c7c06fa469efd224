/*
 * Draws small coloured circles that show which of camera, microphone and location are in use,
 * sized from the island's height. Each sensor whose usage flag is set gives one circle, always in
 * the order camera, microphone, location, with a 3 dp gap between neighbours.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.PermissionDotColors
import com.zalnevio.expressivecutout.system.PermissionUsage

/** One dot in its colour for each sensor in use, in a row or, when [vertical], a column. */
@Composable
internal fun PermissionDotRow(
    usage: PermissionUsage,
    colors: PermissionDotColors,
    heightDp: Int,
    modifier: Modifier,
    vertical: Boolean,
) {
    // takeIf turns each unused sensor into null and listOfNotNull drops it, so with nothing in use
    // the Row or Column is empty.
    val dots = listOfNotNull(
        (colors.camera to R.string.permission_dot_camera_title).takeIf { usage.camera },
        (colors.microphone to R.string.permission_dot_microphone_title).takeIf { usage.microphone },
        (colors.location to R.string.permission_dot_location_title).takeIf { usage.location },
    )
    // Both layouts share this one lambda, so a dot looks the same in a row or a column.
    val content: @Composable () -> Unit = {
        dots.forEach { (color, label) ->
            val description = stringResource(label)
            // Each dot carries its localised title as a content description, since a plain
            // coloured circle gives accessibility services nothing else to read.
            Box(
                Modifier
                    .size(permissionDotSizeDp(heightDp).dp)
                    .background(resolve(color), CircleShape)
                    .semantics { contentDescription = description },
            )
        }
    }
    if (vertical) {
        Column(modifier, verticalArrangement = Arrangement.spacedBy(PERMISSION_DOT_GAP_DP.dp)) { content() }
    } else {
        Row(modifier, horizontalArrangement = Arrangement.spacedBy(PERMISSION_DOT_GAP_DP.dp)) { content() }
    }
}

internal const val PERMISSION_DOT_GAP_DP = 3

/**
 * A fifth of the height, never under 4 dp: 30 gives 6 dp, and 15 gives 3, which is raised to 4.
 */
internal fun permissionDotSizeDp(heightDp: Int): Int = (heightDp / 5).coerceAtLeast(4)
