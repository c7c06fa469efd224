/*
 * Checks how the island shows posted notifications: the collapsed pill and expanded panel, action
 * and reply intents, swipe gestures, ongoing call, timer and media tiles, the dismiss timer,
 * per-app filters, and the music tile's art and progress. Each test builds an IslandHost and hands
 * notifications to its listener with post. It reads the composed window through semantics nodes,
 * captured pixels or the broadcasts the shadow application recorded. Time moves two ways:
 * host.advance runs the island's timers on the main looper, and mainClock runs Compose animations.
 */
package com.zalnevio.expressivecutout.overlay

import android.app.Notification
import android.app.PendingIntent
import android.app.Person
import android.app.RemoteInput
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.view.accessibility.AccessibilityEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.test.swipe
import androidx.compose.ui.test.waitUntilExactlyOneExists
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.AppPreferences
import com.zalnevio.expressivecutout.data.MusicTilePreferences
import com.zalnevio.expressivecutout.service.CutoutNotificationListenerService
import com.zalnevio.expressivecutout.ui.screen.tiles.MUSIC_ACCENT
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class NotificationIslandTest {
    /** OV-1: a posted notification shows the pill with its title; a tap expands it to its text. */
    @Test
    fun postedNotificationShowsPillAndTapExpands() = runComposeUiTest {
        val host = IslandHost()
        // Posted before setContent, so the first composition already holds the notification.
        host.post(host.notification("Lunch?", "At noon by the river").build())
        setContent { host.window().content!!() }
        onNodeWithText("Lunch?").assertExists()
        onNodeWithText("At noon by the river").assertDoesNotExist()
        // Pausing the Compose clock lets the test stop 50 ms into the expand transition instead of
        // running it to the end.
        mainClock.autoAdvance = false
        onNodeWithText("Lunch?").performClick()
        mainClock.advanceTimeBy(50)
        // Mid-fade each side draws its own state: the pill's title beside the panel's.
        onAllNodesWithText("At noon by the river").assertCountEquals(1)
        onAllNodesWithText("Lunch?").assertCountEquals(2)
        // Resuming the clock lets the transition finish, leaving the body text in the expanded
        // panel.
        mainClock.autoAdvance = true
        onNodeWithText("At noon by the river").assertExists()
    }

    /** OV-2: an action button fires its intent, a reply sends the typed text, a swipe up shrinks, a swipe aside dismisses. */
    @Test
    fun actionFiresReplySendsAndSwipeDismisses() = runComposeUiTest {
        val host = IslandHost()
        val open = PendingIntent.getBroadcast(host.app, 1, Intent("test.OPEN"), PendingIntent.FLAG_IMMUTABLE)
        // The reply intent is mutable so the typed RemoteInput results can be filled into it when
        // it is sent; the open intent needs no fill-in.
        val reply = PendingIntent.getBroadcast(host.app, 2, Intent("test.REPLY"), PendingIntent.FLAG_MUTABLE)
        host.post(
            host.notification("Ping", "Are you there?")
                .addAction(Notification.Action.Builder(null, "Open", open).build())
                .addAction(
                    Notification.Action.Builder(null, "Answer", reply)
                        .addRemoteInput(RemoteInput.Builder("text").setLabel("Say it").build()).build(),
                ).build(),
        )
        setContent { host.window().content!!() }
        onNodeWithText("Ping").performClick()
        onNodeWithText("Open").performClick()
        host.settle()
        // The shadow application records every broadcast, so the newest entry is read after the
        // settle.
        assertEquals("test.OPEN", shadowOf(host.app).broadcastIntents.last().action)

        onNodeWithText("Answer").performClick()
        // The reply field is found as the node that accepts text input.
        onNode(hasSetTextAction()).performTextInput("On my way")
        onNode(hasSetTextAction()).performImeAction()
        onNodeWithText(host.app.getString(R.string.reply_sent)).assertExists()
        // The sent confirmation is checked at once, but the reply broadcast only after a second of
        // Compose time and a settle.
        mainClock.advanceTimeBy(1000)
        host.settle()
        val sent = shadowOf(host.app).broadcastIntents.last()
        assertEquals("test.REPLY", sent.action)
        // The result key "text" is the one given to RemoteInput.Builder above.
        assertEquals("On my way", RemoteInput.getResultsFromIntent(sent)?.getCharSequence("text").toString())

        // A 200 px swipe upward from the title's centre must collapse the panel so the body text
        // goes. The title stays for the next swipe.
        onNodeWithText("Ping").performTouchInput { swipe(center, center - Offset(0f, 200f)) }
        onNodeWithText("Are you there?").assertDoesNotExist()
        // A 600 px swipe to the left removes the notification altogether.
        onNodeWithText("Ping").performTouchInput { swipe(center, center - Offset(600f, 0f)) }
        host.settle()
        onNodeWithText("Ping").assertDoesNotExist()
    }

    /**
     * OV-3: media, call and timer notifications show their tiles and stay past the normal duration
     * until they end; the player in front hides its music.
     */
    @Test
    fun ongoingTilesStayUntilTheirNotificationEnds() = runComposeUiTest {
        val host = IslandHost()
        setContent { host.window().content!!() }
        val hangUp = PendingIntent.getBroadcast(host.app, 3, Intent("test.HANG_UP"), PendingIntent.FLAG_IMMUTABLE)
        val answer = PendingIntent.getBroadcast(host.app, 4, Intent("test.ANSWER"), PendingIntent.FLAG_IMMUTABLE)
        // Each pair is a title to look for and a builder. The call uses CallStyle with hang-up and
        // answer intents, the timer a countdown chronometer one minute ahead, and the music a
        // MediaStyle tied to a new session in this app's package.
        val tiles = listOf(
            "Ada" to host.notification("Ada").setCategory(Notification.CATEGORY_CALL)
                .setStyle(Notification.CallStyle.forIncomingCall(Person.Builder().setName("Ada").build(), hangUp, answer)),
            "Tea" to host.notification("Tea").setUsesChronometer(true).setChronometerCountDown(true)
                .setWhen(System.currentTimeMillis() + 60_000),
            "Song" to host.notification("Song", "Band").setOngoing(true)
                .setStyle(Notification.MediaStyle().setMediaSession(MediaSession(host.app, "player").sessionToken)),
        )
        tiles.forEachIndexed { index, (title, builder) ->
            val posted = host.post(builder.build(), id = 10 + index)
            // Titles are matched as substrings, so text a tile draws around them does not break
            // the match.
            onNodeWithText(title, substring = true).assertExists()
            if (title == "Ada") onNodeWithContentDescription(host.app.getString(R.string.phone_answer)).assertExists()
            // A plain notification is gone four seconds after its post in
            // dismissTimerAndUpdateInPlace, so still showing after ten seconds shows the tile is
            // held.
            host.advance(10)
            onNodeWithText(title, substring = true).assertExists()
            if (title == "Song") {
                // A window-state change from this app's own package, which is also the package of
                // the session's player, puts the player in front.
                host.service.onAccessibilityEvent(
                    AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = host.app.packageName },
                )
                host.settle()
                onNodeWithText(title).assertDoesNotExist()
            }
            host.listener.onNotificationRemoved(posted)
            // Four seconds after removal the tile must be gone, so the next tile starts from an
            // empty island.
            host.advance(4)
            onNodeWithText(title, substring = true).assertDoesNotExist()
        }
    }

    /**
     * The timer: a notification goes after the normal duration, and a new post of the same key
     * updates it in place and starts the time again.
     */
    @Test
    fun dismissTimerAndUpdateInPlace() = runComposeUiTest {
        val host = IslandHost()
        setContent { host.window().content!!() }
        host.post(host.notification("Download").build())
        host.advance(2)
        // Same default id and package as the first post, so two seconds in this updates the one
        // key.
        host.post(host.notification("Download done").build())
        onNodeWithText("Download").assertDoesNotExist()
        // At four seconds after the first post and two after the update, the updated text still
        // shows.
        host.advance(2)
        onNodeWithText("Download done").assertExists()
        // Four seconds after the update it is gone, and no event is left in the satellite either.
        host.advance(2)
        onNodeWithText("Download done").assertDoesNotExist()
        assertEquals(null, host.controller.satelliteEvent.value)
    }

    /** Per app: a disabled app's notifications are dropped, a normal-only app's stay collapsed. */
    @Test
    fun disabledAppsDroppedAndNormalOnlyAppsStayCollapsed() = runComposeUiTest {
        val host = IslandHost()
        runBlocking {
            AppPreferences(host.app).setAppEnabled("com.example.noisy", false)
            AppPreferences(host.app).setAppNormalOnly(host.app.packageName, true)
        }
        // Settle lets both app preferences reach the island before anything is posted.
        host.settle()
        setContent { host.window().content!!() }
        // The listener receives this notification, yet nothing must appear, because its package is
        // disabled.
        host.post(host.notification("Spam").build(), packageName = "com.example.noisy")
        onNodeWithText("Spam").assertDoesNotExist()
        host.post(host.notification("Quiet", "Details").build(), id = 2)
        // The tap that would expand a notification must leave this normal-only app's pill
        // collapsed.
        onNodeWithText("Quiet").performClick()
        host.settle()
        onNodeWithText("Details").assertDoesNotExist()
    }

    /** With no stroke colour chosen, the album art's outline is drawn in the music tile's accent. */
    @Test
    fun albumArtOutlineFollowsTheAccent() = runComposeUiTest {
        val host = IslandHost()
        runBlocking { MusicTilePreferences(host.app).setAlbumArtStroke(true) }
        setContent { host.window().content!!() }
        // Posting waits until the controller's music settings have the stroke on, so the tile is
        // not first drawn with the old value.
        waitUntil(timeoutMillis = 20_000) { host.settle(); host.controller.musicSettings.albumArtStroke }
        host.post(host.notification("Song").setOngoing(true).setStyle(Notification.MediaStyle().setMediaSession(MediaSession(host.app, "player").sessionToken)).build())
        onNodeWithText("Song").performClick()
        // The album art is found by the app-name description and captured; any pixel exactly in
        // MUSIC_ACCENT counts as the outline.
        val art = onNodeWithContentDescription(host.app.getString(R.string.app_name)).captureToImage().toPixelMap()
        assertTrue((0 until art.width).any { x -> (0 until art.height).any { y -> art[x, y] == MUSIC_ACCENT } })
    }

    /** With progress on, the expanded music tile shows the track's position from its session, moving while it plays. */
    @Test
    fun musicTileShowsTrackProgress() = runComposeUiTest {
        val host = IslandHost()
        setContent { host.window().content!!() }
        host.post(host.notification("Song").setOngoing(true).setStyle(Notification.MediaStyle().setMediaSession(MediaSession(host.app, "player").sessionToken)).build())
        // The player's session as the listener reads it.
        shadowOf(CutoutNotificationListenerService.nowPlaying.value!!.session).apply {
            // A 200 000 ms track playing at speed 1 from 50 000 ms: its progress is 50 000 / 200
            // 000 = 0.25 of the range 0 to 1.
            setMetadata(MediaMetadata.Builder().putLong(MediaMetadata.METADATA_KEY_DURATION, 200_000).build())
            setPlaybackState(PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 50_000, 1f).build())
        }
        onNodeWithText("Song").performClick()
        waitUntilExactlyOneExists(hasProgressBarRangeInfo(ProgressBarRangeInfo(0.25f, 0f..1f)), 20_000)
        // Twenty seconds of looper time at speed 1 moves the position to 70 000 ms, so the bar
        // must reach 70 000 / 200 000 = 0.35.
        host.advance(20)
        waitUntilExactlyOneExists(hasProgressBarRangeInfo(ProgressBarRangeInfo(0.35f, 0f..1f)), 20_000)
    }
}
