/*
 * Calls TestNotifier, TestCaller and TestNotificationReceiver directly, without the UI, and
 * inspects what the shadow NotificationManager holds after each step. Notifications are found by
 * title through shown. Action buttons are pressed by copying the intent their PendingIntent saved
 * and handing it to a new receiver. The progress test moves the main looper's clock forward so the
 * notifier's scheduled updates run.
 */
package com.zalnevio.expressivecutout.ui

import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.notifications.TestCaller
import com.zalnevio.expressivecutout.notifications.TestNotificationReceiver
import com.zalnevio.expressivecutout.notifications.TestNotifier
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The test notifications' actions, progress and call as the island's listener sees them. */
@RunWith(RobolectricTestRunner::class)
class TestNotificationsTest {
    private val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Null when no posted notification has this title, and also when more than one has it.
     */
    private fun shown(title: Int) = manager.allNotifications.singleOrNull { it.extras.getString(Notification.EXTRA_TITLE) == str(title) }

    /** What an action button sends, as the system delivers it to the receiver (with [results] typed in). */
    private fun press(action: Notification.Action, results: Bundle? = null) {
        // The shadow PendingIntent keeps the intent it was made from, and copying it lets reply
        // results be added without touching the saved one.
        val intent = Intent(shadowOf(action.actionIntent).savedIntent)
        // RemoteInput.addResultsToIntent puts the typed text under the input's result key, where a
        // receiver reads replies.
        results?.let { RemoteInput.addResultsToIntent(action.remoteInputs, intent, it) }
        TestNotificationReceiver().onReceive(app, intent)
    }

    @Test
    fun replyAndMarkReadTellWhatTheyDid() {
        TestNotifier.send(app)
        // Destructuring takes the notification's first two actions, reply and then mark-read.
        val (reply, markRead) = shown(R.string.test_notification_title)!!.actions
        press(reply, Bundle().apply { putCharSequence(reply.remoteInputs[0].resultKey, "hi") })
        // The reply rewrites the same notification's text to include the typed words.
        assertEquals(app.getString(R.string.test_notification_reply_sent, "hi"), shown(R.string.test_notification_title)!!.extras.getString(Notification.EXTRA_TEXT))
        press(markRead)
        assertEquals(str(R.string.test_notification_marked_read), shown(R.string.test_notification_title)!!.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun progressRunsToItsEnd() {
        TestNotifier.sendProgress(app)
        // After 1.1 seconds of looper time the progress is expected to be 20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(20, shown(R.string.test_progress_notification_title)!!.extras.getInt(Notification.EXTRA_PROGRESS))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Five more seconds are enough for the progress notification to be removed, and the count
        // shows exactly one other is left.
        assertNull(shown(R.string.test_progress_notification_title))
        assertEquals(1, manager.allNotifications.size)
    }

    @Test
    fun incomingCallIsAnsweredThenEnded() {
        TestCaller.toggle(app, TestCaller.Kind.INCOMING)
        val ringing = shown(R.string.phone_caller_unknown)!!
        assertEquals(Notification.CallStyle.CALL_TYPE_INCOMING, ringing.extras.getInt(Notification.EXTRA_CALL_TYPE))
        // The answer PendingIntent comes from the call-style extras, and its saved intent is
        // delivered straight to the receiver.
        val answer = ringing.extras.getParcelable(Notification.EXTRA_ANSWER_INTENT, android.app.PendingIntent::class.java)!!
        TestNotificationReceiver().onReceive(app, shadowOf(answer).savedIntent)
        assertEquals(Notification.CallStyle.CALL_TYPE_ONGOING, shown(R.string.phone_caller_unknown)!!.extras.getInt(Notification.EXTRA_CALL_TYPE))
        // Toggling the incoming call a second time ends it and leaves no notification posted.
        TestCaller.toggle(app, TestCaller.Kind.INCOMING)
        assertEquals(0, manager.allNotifications.size)
    }
}
