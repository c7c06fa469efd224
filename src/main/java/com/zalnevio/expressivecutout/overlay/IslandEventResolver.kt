/*
 * Maps each kind of cutout signal to an IslandEvent. It draws on notification extras, now-playing
 * state, call and timer data or system payloads, together with the tile and colour settings passed
 * in. Every result takes the next value of one counter, so each call returns a fresh id.
 * Notification, player and timer actions share one conversion, which keeps the first free-form
 * remote input as the reply. System event icons fall back from custom to animated to default.
 * Notification icons use either the app icon or the small icon, by setting.
 */
package com.zalnevio.expressivecutout.overlay

import android.app.Notification
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AutoAwesome
import androidx.compose.material.icons.rounded.Call
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.Timer
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.core.CutoutSignal
import com.zalnevio.expressivecutout.core.DynamicTile
import com.zalnevio.expressivecutout.core.SystemEventType
import com.zalnevio.expressivecutout.data.AssistantTileSettings
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.DynamicRole
import com.zalnevio.expressivecutout.data.IconSource
import com.zalnevio.expressivecutout.data.MusicTileSettings
import com.zalnevio.expressivecutout.data.PhoneTileSettings
import com.zalnevio.expressivecutout.data.TimerTileSettings
import com.zalnevio.expressivecutout.service.ProgressData

/** Turns signals into the events the island shows, each with a new id. */
internal class IslandEventResolver(private val context: Context) {
    /**
     * Incremented before use, so the first event gets 1. Each resolver instance counts on its own.
     */
    private var lastId = 0L

    fun resolve(
        signal: CutoutSignal,
        customIcons: Map<SystemEventType, IconSource>,
        musicSettings: MusicTileSettings,
        phoneSettings: PhoneTileSettings,
        timerSettings: TimerTileSettings,
        assistantSettings: AssistantTileSettings,
        dynamicColor: Boolean,
        dynamicColorRole: DynamicRole,
        dynamicColorOpacity: Float,
        animatedIcons: Map<SystemEventType, Boolean>,
        animatedIconLoops: Map<SystemEventType, Boolean>,
        eventColors: Map<SystemEventType, CutoutColor>,
        preferAppIconColors: Boolean,
    ): IslandEvent = when (signal) {
        is CutoutSignal.Notification -> {
            val n = signal.notification
            val extras = n.extras
            // getInt gives 0 for a missing extra. A notification without progress therefore gets
            // no bar unless it is marked indeterminate.
            val progressMax = extras.getInt(Notification.EXTRA_PROGRESS_MAX)
            val indeterminate = extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE)
            // Big text is preferred over the short text, and empty strings stand in when neither
            // is set. With preferAppIconColors, an unknown package leaves the icon null. Otherwise
            // the small icon comes first, and the app icon is used only when there is none. The
            // default colour gives no tint. Any other colour is masked to unsigned ARGB, so Int
            // -14575885 becomes 0xFF2196F3. A time of zero or less shows no timestamp.
            IslandEvent(
                id = ++lastId,
                label = appLabel(signal.packageName),
                title = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString().orEmpty(),
                text = (extras.getCharSequence(Notification.EXTRA_BIG_TEXT) ?: extras.getCharSequence(Notification.EXTRA_TEXT))
                    ?.toString().orEmpty(),
                // The app icon keeps its colours; a small icon is a silhouette, tinted in the app's colour.
                icon = if (preferAppIconColors) appIcon(signal.packageName) else smallIcon(n) ?: appIcon(signal.packageName),
                color = n.color.takeIf { it != Notification.COLOR_DEFAULT }?.let { CutoutColor.Solid(it.toLong() and 0xFFFFFFFFL) },
                time = n.`when`.takeIf { it > 0 },
                packageName = signal.packageName,
                notificationKey = signal.key,
                actions = islandActions(n.actions.orEmpty().toList()),
                contentIntent = n.contentIntent,
                progressData = if (progressMax > 0 || indeterminate) {
                    // For example, 30 of 120 gives a quarter-filled bar.
                    ProgressData(extras.getInt(Notification.EXTRA_PROGRESS), progressMax, indeterminate)
                } else {
                    null
                },
            )
        }
        is CutoutSignal.Music -> {
            // Album art becomes an untinted bitmap, with a music note when there is none. The
            // music tile settings are copied into the event's media options.
            val playing = signal.nowPlaying
            IslandEvent(
                id = ++lastId,
                label = appLabel(playing.packageName),
                title = playing.title,
                text = playing.artist,
                icon = playing.albumArt?.loadDrawable(context)?.let { IslandIcon.Bitmap(it.toBitmap().asImageBitmap(), tinted = false) }
                    ?: IslandIcon.Vector(Icons.Rounded.MusicNote),
                packageName = playing.packageName,
                notificationKey = playing.key,
                actions = islandActions(playing.actions),
                contentIntent = playing.contentIntent,
                media = playing,
                mediaOptions = MediaTileOptions(
                    showAlbumArt = musicSettings.showAlbumArt,
                    rotateAlbumArt = musicSettings.rotateAlbumArt,
                    albumArtStroke = musicSettings.albumArtStroke,
                    albumArtStrokeColor = musicSettings.albumArtStrokeColor,
                    showControls = musicSettings.showControls,
                    showProgress = musicSettings.showProgress,
                    skipStyle = musicSettings.skipStyle,
                    playPauseStyle = musicSettings.playPauseStyle,
                ),
            )
        }
        is CutoutSignal.Call -> {
            // A missing caller reads as unknown. "Ringing" shows only for incoming calls.
            val call = signal.call
            IslandEvent(
                id = ++lastId,
                label = context.getString(DynamicTile.PHONE.labelRes),
                title = call.caller ?: context.getString(R.string.phone_caller_unknown),
                text = if (call.incoming) context.getString(R.string.phone_ringing) else "",
                icon = IslandIcon.Vector(Icons.Rounded.Call),
                packageName = call.packageName,
                notificationKey = call.key,
                actions = if (phoneSettings.showActions) {
                    // Answer is offered only for an incoming call that has an answer intent, and
                    // comes first. Hang-up appears whenever its intent exists. Either, both or
                    // neither may be present.
                    listOfNotNull(
                        call.answerIntent?.takeIf { call.incoming }?.let {
                            IslandAction(context.getString(R.string.phone_answer), it, answer = true)
                        },
                        call.hangUpIntent?.let { IslandAction(context.getString(R.string.phone_hang_up), it, destructive = true) },
                    )
                } else {
                    emptyList()
                },
                call = call,
            )
        }
        is CutoutSignal.Timer -> {
            // A blank label falls back to the timer tile's name. Title and text stay empty because
            // the time is drawn from the timer itself.
            val timer = signal.timer
            IslandEvent(
                id = ++lastId,
                label = timer.label?.takeIf { it.isNotBlank() } ?: context.getString(DynamicTile.TIMER.labelRes),
                title = "",
                text = "",
                icon = IslandIcon.Vector(Icons.Rounded.Timer),
                packageName = timer.packageName,
                notificationKey = timer.key,
                actions = if (timerSettings.showActions) timerActions(timer.actions) else emptyList(),
                timer = timer,
            )
        }
        is CutoutSignal.Assistant -> IslandEvent(
            id = ++lastId,
            label = context.getString(DynamicTile.ASSISTANT.labelRes),
            title = context.getString(DynamicTile.ASSISTANT.labelRes),
            text = "",
            icon = if (assistantSettings.animatedIcon) {
                // A count of Int.MAX_VALUE loops the sparkles for as long as they show.
                IslandIcon.Lottie(R.raw.assistant_sparkles, iterations = Int.MAX_VALUE)
            } else {
                IslandIcon.Vector(Icons.Rounded.AutoAwesome)
            },
            assistant = signal,
        )
        is CutoutSignal.System -> {
            val type = signal.type
            val payload = signal.payload
            // The type's animation is used unless its switch is explicitly false; a missing entry
            // counts as on. A loop setting, or the type's default, picks endless repeats or a
            // single play.
            val animated = type.animatedIcon()?.takeIf { animatedIcons[type] != false }?.let {
                it.copy(iterations = if (animatedIconLoops[type] ?: type.animationLoopsByDefault()) Int.MAX_VALUE else 1)
            }
            // A per-type colour wins at full opacity. Otherwise dynamic colour uses the chosen
            // role at the dynamic opacity, and without it the type's accent is used at 1. Payload
            // progress is read as a percentage out of 100.
            IslandEvent(
                id = ++lastId,
                label = context.getString(type.labelRes),
                title = payload.title,
                text = payload.text,
                icon = customIcons[type]?.let(::customIcon) ?: animated ?: IslandIcon.Vector(type.defaultIcon()),
                color = eventColors[type] ?: if (dynamicColor) CutoutColor.Dynamic(dynamicColorRole) else CutoutColor.Solid(type.accent),
                colorOpacity = if (eventColors[type] == null && dynamicColor) dynamicColorOpacity else 1f,
                badge = payload.badge,
                systemType = type,
                actionIntentAction = payload.action,
                progressData = payload.progress?.let { ProgressData(it, 100, false) },
            )
        }
    }

    /** A timer's buttons (pause, reset, …) as the island's actions. */
    fun timerActions(actions: List<Notification.Action>): List<IslandAction> = islandActions(actions)

    /**
     * Only the first remote input that allows free-form text becomes the reply; an action without
     * one has none.
     */
    private fun islandActions(actions: List<Notification.Action>): List<IslandAction> = actions.map { action ->
        IslandAction(
            label = action.title.toString(),
            intent = action.actionIntent,
            reply = action.remoteInputs?.firstOrNull { it.allowFreeFormInput }?.let { IslandReply(it) },
        )
    }

    private fun appLabel(packageName: String): String = appLabelOrPackage(packageName, context)

    /**
     * Small icons are marked tinted so they take the event's colour.
     */
    private fun smallIcon(notification: Notification): IslandIcon? =
        notification.smallIcon?.loadDrawable(context)?.let { IslandIcon.Bitmap(it.toBitmap().asImageBitmap(), tinted = true) }

    /**
     * A package that is not installed gives no icon, and the caller's fallback applies.
     */
    private fun appIcon(packageName: String): IslandIcon? = try {
        IslandIcon.Bitmap(context.packageManager.getApplicationIcon(packageName).toBitmap().asImageBitmap(), tinted = false)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /**
     * An image that fails to load gives null, so the system event falls back to its animated or
     * default icon.
     */
    private fun customIcon(source: IconSource): IslandIcon? = when (source) {
        is IconSource.Material -> materialIconFor(source.iconName)?.let { IslandIcon.Vector(it) }
        is IconSource.Image -> loadImageBitmapOrNull(Uri.parse(source.uri), context)?.let { IslandIcon.Bitmap(it, tinted = false) }
    }
}
