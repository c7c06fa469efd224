package com.zalnevio.expressivecutout.overlay

import android.app.PendingIntent

/**
 * A tappable action in an island's actions row.
 */
data class IslandAction(
    val label: String,
    val intent: PendingIntent? = null,
    val reply: IslandReply? = null,
    val destructive: Boolean = false,
    val answer: Boolean = false,
)
