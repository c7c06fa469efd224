/*
 * Describes a permission for display, with its manifest name and uses; it counts as required
 * unless optional is set.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.ui.graphics.vector.ImageVector

internal data class PermissionDoc(
    val icon: ImageVector,
    val title: String,
    val manifestName: String,
    val summary: String,
    val uses: List<String>,
    val optional: Boolean = false,
)
