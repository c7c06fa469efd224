package com.zalnevio.expressivecutout.overlay

import android.app.PendingIntent
import com.zalnevio.expressivecutout.core.CutoutSignal
import com.zalnevio.expressivecutout.core.NowPlaying
import com.zalnevio.expressivecutout.core.OnCall
import com.zalnevio.expressivecutout.core.RunningTimer
import com.zalnevio.expressivecutout.core.SystemEventType
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.service.ProgressData

/**
 * What the island shows for one signal. [id] is unique per event and kept when the event is
 * updated in place. [label] names the source (the app, the tile or the event), [title] and [text]
 * are the content. [color] tints the [icon] at [colorOpacity]. At most one of the payloads
 * [media], [call], [timer], [assistant] is set; each makes the island a tile of that kind.
 */
data class IslandEvent(
    val id: Long,
    val label: String,
    val title: String,
    val text: String,
    val icon: IslandIcon? = null,
    val color: CutoutColor? = null,
    val colorOpacity: Float = 1f,
    val badge: String? = null,
    val time: Long? = null,
    val packageName: String? = null,
    val notificationKey: String? = null,
    val systemType: SystemEventType? = null,
    val actions: List<IslandAction> = emptyList(),
    val contentIntent: PendingIntent? = null,
    val actionIntentAction: String? = null,
    val progressData: ProgressData? = null,
    val media: NowPlaying? = null,
    val mediaOptions: MediaTileOptions? = null,
    val call: OnCall? = null,
    val timer: RunningTimer? = null,
    val assistant: CutoutSignal.Assistant? = null,
    val initiallyExpanded: Boolean = false,
    val autoCollapsedByApp: Boolean = false,
)
