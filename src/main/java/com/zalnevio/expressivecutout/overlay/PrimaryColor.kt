package com.zalnevio.expressivecutout.overlay

import androidx.compose.ui.graphics.Color

/**
 * The colour an event gives the island's fill and border, or null to keep the appearance
 * settings'. An event's colour goes to its icon only, so the island keeps its own look.
 */
@Suppress("UNUSED_PARAMETER")
internal fun primaryColor(event: IslandEvent): Color? = null
