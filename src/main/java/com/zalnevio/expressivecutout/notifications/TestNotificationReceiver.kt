/*
 * Carries out the taps on the test notifications' buttons and on the test call. Each broadcast
 * comes from a PendingIntent that TestNotifier.broadcast points at this receiver, and its action
 * string picks the branch. Reply, mark-read and archive repost the plain test notification with a
 * line saying what happened, while answer and end-call go to TestCaller. Any other action is
 * ignored.
 */
package com.zalnevio.expressivecutout.notifications

import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zalnevio.expressivecutout.R

/** Carries out the action buttons of the test notifications and the test call. */
class TestNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            ACTION_REPLY -> {
                // The text is read under KEY_REPLY, the key the reply action's RemoteInput was
                // built with. It is null when the intent carries no remote-input results.
                val text = RemoteInput.getResultsFromIntent(intent)?.getCharSequence(TestNotifier.KEY_REPLY)
                TestNotifier.showOutcome(context, context.getString(R.string.test_notification_reply_sent, text))
            }
            ACTION_MARK_READ -> TestNotifier.showOutcome(context, context.getString(R.string.test_notification_marked_read))
            ACTION_ARCHIVE -> TestNotifier.showOutcome(context, context.getString(R.string.test_notification_archived))
            // Posting under the call's own ID replaces the ringing notification with the connected
            // one, and its timer starts from now.
            ACTION_ANSWER -> TestCaller.post(context, TestCaller.Kind.CONNECTED)
            ACTION_END_CALL -> TestCaller.end(context)
        }
    }

    companion object {
        const val ACTION_REPLY = "com.zalnevio.expressivecutout.test.REPLY"
        const val ACTION_MARK_READ = "com.zalnevio.expressivecutout.test.MARK_READ"
        const val ACTION_ARCHIVE = "com.zalnevio.expressivecutout.test.ARCHIVE"
        const val ACTION_ANSWER = "com.zalnevio.expressivecutout.test.ANSWER"
        const val ACTION_END_CALL = "com.zalnevio.expressivecutout.test.END_CALL"
    }
}
