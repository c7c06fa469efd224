/*
 * Lays out the expanded island as one column. From top to bottom it holds a header row, the title
 * and body text, a timer, a notification progress bar and a player's position bar, then at most
 * one of three things: the sent note, the reply row or the action buttons. The column is measured
 * with unbounded height and reports that height in dp, so the caller can grow the island to fit
 * even before it has room. Alpha follows the morph fraction. ActionButton hands each action to one
 * of four button classes by style. ReplyRow keeps the draft and moves focus to the field for each
 * new reply target.
 */
package com.zalnevio.expressivecutout.overlay

import android.media.MediaMetadata
import android.media.session.PlaybackState
import android.os.SystemClock
import android.text.format.DateFormat
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Send
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.ActionButtonStyle
import com.zalnevio.expressivecutout.data.AppearanceSettings
import com.zalnevio.expressivecutout.data.SentAlignment
import com.zalnevio.expressivecutout.service.ProgressData
import com.zalnevio.expressivecutout.ui.screen.tiles.MUSIC_ACCENT
import kotlinx.coroutines.delay
import java.util.Date
import kotlin.math.roundToInt

/**
 * The expanded island: source and time (a player's album art), title and text, a timer's time, the
 * progress bar, then the action buttons (a player's controls), the reply field while [replyingTo]
 * is set, or the sent note while [confirmingSent]. It fades in with [morph] and reports its full
 * height in dp, so the island can grow to it. [onShrink] is called when its event icon's animation
 * is done and asks for it.
 */
@Composable
internal fun ExpandedContent(
    event: IslandEvent,
    showNotificationActions: Boolean,
    appearance: AppearanceSettings,
    maxWidth: Int,
    morph: Float,
    topMarginDp: Int,
    replyingTo: IslandAction?,
    confirmingSent: Boolean,
    progress: ProgressData?,
    onAction: (IslandAction) -> Unit,
    onReply: (IslandAction) -> Unit,
    onCancelReply: () -> Unit,
    onSendReply: (String) -> Unit,
    onDismiss: () -> Unit,
    onContentHeightMeasured: (Int) -> Unit,
    onShrink: () -> Unit = {},
) {
    // Converts the measured pixel height to dp before reporting it.
    val density = LocalDensity.current
    val context = LocalContext.current
    // onSizeChanged sits outside the padding, so the reported height includes the top margin and
    // the 16 dp bottom. For example, 300 px at density 2.5 reports 120. The unbounded wrap before
    // it lets the content take its full height while the island is still shorter. The alpha layer
    // comes last, so fading never changes the measurement.
    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Top, unbounded = true)
            .onSizeChanged { onContentHeightMeasured(with(density) { it.height.toDp().value.roundToInt() }) }
            .widthIn(max = maxWidth.dp)
            .padding(start = 20.dp, end = 20.dp, top = topMarginDp.dp, bottom = 16.dp)
            .graphicsLayer { alpha = morph },
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            val media = event.mediaOptions
            // Album art replaces the event icon only when the music tile asks for it. Only the
            // small icon gets onShrink.
            if (media?.showAlbumArt == true) AlbumArt(event, media) else IslandIconView(event, Modifier.size(20.dp), onShrink)
            if (appearance.showSourceAppName) Text(event.label, Modifier.weight(1f), fontSize = 12.sp, maxLines = 1)
            val time = event.time
            // Uses the device's 12- or 24-hour setting.
            if (appearance.showTimestamp && time != null) Text(DateFormat.getTimeFormat(context).format(Date(time)), fontSize = 12.sp)
        }
        if (event.title.isNotEmpty()) Text(event.title, fontWeight = FontWeight.SemiBold, maxLines = 1)
        // The full-text setting lifts the two-line limit.
        if (event.text.isNotEmpty()) Text(event.text, fontSize = 14.sp, maxLines = if (appearance.showFullNotificationText) Int.MAX_VALUE else 2)
        event.timer?.let { Text(chronometerText(it), fontSize = 28.sp) }
        if (progress != null) {
            if (progress.indeterminate) {
                LinearProgressIndicator(Modifier.fillMaxWidth())
            } else {
                // The lambda is read when the bar draws. For example, 30 of 120 fills 0.25 of it.
                LinearProgressIndicator({ progress.current.toFloat() / progress.max }, Modifier.fillMaxWidth())
            }
        }
        // A player's position against its length, read from its session each second, moving while it plays.
        val session = event.media?.session?.takeIf { event.mediaOptions?.showProgress == true }
        if (session != null) {
            // Keyed on the session, so a new session restarts the loop. It starts as null, so no
            // bar shows before the first read.
            val played by produceState<Float?>(null, session) {
                while (true) {
                    // A missing duration becomes 0, which turns into null below.
                    val length = session.metadata?.getLong(MediaMetadata.METADATA_KEY_DURATION) ?: 0L
                    val state = session.playbackState
                    // The reported position dates from lastPositionUpdateTime, so while playing it
                    // is moved forward by the time since then, times the speed. For example,
                    // position 60 000 ms reported 4 000 ms ago at speed 1 gives 64 000. Against a
                    // 240 000 ms track that is about 0.27.
                    val since = if (state?.state == PlaybackState.STATE_PLAYING) {
                        (SystemClock.elapsedRealtime() - state.lastPositionUpdateTime) * state.playbackSpeed
                    } else {
                        // A paused or stopped player keeps its reported position.
                        0f
                    }
                    // Clamped to 0..1. With no playback state or an unknown length the value is
                    // null, and the bar is hidden.
                    value = if (state != null && length > 0) ((state.position + since) / length).coerceIn(0f, 1f) else null
                    // The read repeats once a second for as long as the session stays in
                    // composition.
                    delay(1000)
                }
            }
            played?.let { LinearProgressIndicator({ it }, Modifier.fillMaxWidth()) }
        }
        when {
            // The branches are checked in order, so the sent note hides the reply row, and the
            // reply row hides the buttons.
            confirmingSent -> Text(
                stringResource(R.string.reply_sent),
                Modifier.fillMaxWidth(),
                textAlign = when (appearance.sentAlignment) {
                    SentAlignment.LEFT -> TextAlign.Start
                    SentAlignment.CENTER -> TextAlign.Center
                    SentAlignment.RIGHT -> TextAlign.End
                },
            )
            replyingTo != null -> ReplyRow(replyingTo, appearance, onCancelReply, onSendReply)
            // Events without media options pass the last test because null is not false. A music
            // tile shows its controls only when showControls is set.
            showNotificationActions && event.actions.isNotEmpty() && event.mediaOptions?.showControls != false -> Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            ) {
                // Keying by index ties each button's state to its position in the row.
                event.actions.forEachIndexed { index, action ->
                    key(index) {
                        // Equal weights share the row's width evenly between the buttons.
                        Box(Modifier.weight(1f)) {
                            ActionButton(event, appearance, index, morph, action, progress, onAction, onReply, onDismiss)
                        }
                    }
                }
            }
        }
    }
}

/** A player's album art as the music tile sets it: framed in its stroke, turning while it plays. */
@Composable
private fun AlbumArt(event: IslandEvent, media: MediaTileOptions) {
    // The turn runs without stopping, one full turn every 8 s. It is applied only while the
    // setting is on and the player is playing, so pausing snaps the art back upright.
    val turn by rememberInfiniteTransition().animateFloat(0f, 360f, infiniteRepeatable(tween(8000, easing = LinearEasing)))
    val stroke = media.albumArtStrokeColor
    // The border is drawn after the circular clip. A stroke with no chosen colour falls back to
    // the music accent.
    IslandIconView(
        event,
        Modifier
            .size(48.dp)
            .graphicsLayer { if (media.rotateAlbumArt && event.media?.isPlaying == true) rotationZ = turn }
            .clip(CircleShape)
            .then(if (media.albumArtStroke) Modifier.border(2.dp, stroke?.let { resolve(it) } ?: MUSIC_ACCENT, CircleShape) else Modifier),
    )
}

/** One action button, in the look the appearance settings choose. */
@Composable
private fun ActionButton(
    event: IslandEvent,
    appearance: AppearanceSettings,
    index: Int,
    morph: Float,
    action: IslandAction,
    progress: ProgressData?,
    onAction: (IslandAction) -> Unit,
    onReply: (IslandAction) -> Unit,
    onDismiss: () -> Unit,
) {
    // The radius is half the height, which gives pill ends, except Material You, which uses a
    // fixed 12.
    val height = appearance.actionButtonHeight
    // An event without progress gets a zero-length placeholder.
    val progressData = progress ?: NO_PROGRESS
    // A swipe on a button dismisses the island like a swipe on the island.
    val onSwipe: (SwipeAction) -> Unit = { onDismiss() }
    // All four style classes take the same positional list: visible true, not active, no-op tap
    // and long-press, width 0, then height and radius. Each class is invoked directly with the
    // current composer and a changed mask of 0. Its fields must stay in this order.
    when (appearance.actionButtonStyle) {
        ActionButtonStyle.EXPRESSIVE_FILLED -> FilledActionButton(
            event, true, appearance, index, morph, event.actions.size, action, false, progressData,
            onSwipe, onAction, {}, onReply, onDismiss, {}, 0, height, height / 2,
        ).invoke(currentComposer, 0)
        ActionButtonStyle.EXPRESSIVE_TONAL -> TonalActionButton(
            event, true, appearance, index, morph, event.actions.size, action, false, progressData,
            onSwipe, onAction, {}, onReply, onDismiss, {}, 0, height, height / 2,
        ).invoke(currentComposer, 0)
        ActionButtonStyle.MATERIAL_YOU -> MaterialActionButton(
            event, true, appearance, index, morph, event.actions.size, action, false, progressData,
            onSwipe, onAction, {}, onReply, onDismiss, {}, 0, height, 12,
        ).invoke(currentComposer, 0)
        ActionButtonStyle.OUTLINED -> OutlinedActionButton(
            event, true, appearance, index, morph, event.actions.size, action, false, progressData,
            onSwipe, onAction, {}, onReply, onDismiss, {}, 0, height, height / 2,
        ).invoke(currentComposer, 0)
    }
}

/**
 * The reply row: a text field between cancel and send. Cancel goes to the left or right of the
 * field by setting.
 */
@Composable
private fun ReplyRow(
    replyingTo: IslandAction,
    appearance: AppearanceSettings,
    onCancelReply: () -> Unit,
    onSendReply: (String) -> Unit,
) {
    // The draft is cleared whenever the reply target changes.
    var text by remember(replyingTo) { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    // Asks for focus once per reply target, after composition, when the requester is attached to
    // the field.
    LaunchedEffect(replyingTo) { focusRequester.requestFocus() }
    val cancel: @Composable () -> Unit = {
        IconButton(onClick = onCancelReply) { Icon(Icons.Rounded.Close, stringResource(R.string.action_cancel)) }
    }
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (appearance.cancelOnLeft) cancel()
        Box(Modifier.weight(1f)) {
            // The hint is the remote input's own label when it has one, otherwise the default
            // hint. A null text colour is passed through unresolved. The arguments are positional,
            // so their order must follow ReplyTextField's parameters. The keyboard's Send action
            // and the send button both send the current draft.
            ReplyTextField(
                text,
                { text = it },
                replyingTo.reply?.remoteInput?.label?.toString() ?: stringResource(R.string.action_buttons_reply_hint),
                14.sp,
                18.sp,
                appearance.textColor?.let { resolve(it) },
                true,
                3,
                focusRequester,
                {},
                { onSendReply(text) },
                ImeAction.Send,
                KeyboardType.Text,
            ).invoke(currentComposer, 0)
        }
        // Exactly one of the two cancel calls runs, so the button appears once.
        if (!appearance.cancelOnLeft) cancel()
        IconButton(onClick = { onSendReply(text) }) {
            Icon(
                Icons.AutoMirrored.Rounded.Send,
                replyingTo.label,
                tint = appearance.sendButtonColor?.let { resolve(it) } ?: LocalContentColor.current,
            )
        }
    }
}

/** Stands in for the progress of an event without one; the buttons draw none then. */
private val NO_PROGRESS = ProgressData(0, 0, false)
