package com.zalnevio.expressivecutout.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.zalnevio.expressivecutout.MainActivity
import com.zalnevio.expressivecutout.R

/**
 * Posts the sample notifications of the Testing page on a channel of their own, so the island can
 * be tried without waiting for a real one: a plain one with reply, mark-read and archive actions,
 * a long multi-line one, and one whose progress runs to the end.
 */
object TestNotifier {
    internal const val CHANNEL_ID = "test_notifications"
    internal const val ID_TEST = 1001
    private const val ID_MULTILINE = 1002
    private const val ID_PROGRESS = 1003
    internal const val KEY_REPLY = "test_reply"

    /** Below API 33 there is no runtime permission, but the user may still have blocked the app. */
    fun canPost(context: Context): Boolean =
        (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) &&
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()

    fun send(context: Context) {
        val reply = RemoteInput.Builder(KEY_REPLY)
            .setLabel(context.getString(R.string.test_notification_reply_hint))
            .build()
        post(
            context,
            ID_TEST,
            builder(context, context.getString(R.string.test_notification_title), context.getString(R.string.test_notification_text))
                // The reply intent must be mutable so the system can add the typed text to it.
                .addAction(
                    action(context, R.string.test_notification_action_reply, TestNotificationReceiver.ACTION_REPLY, mutable = true)
                        .addRemoteInput(reply)
                        .build(),
                )
                .addAction(action(context, R.string.test_notification_action_mark_read, TestNotificationReceiver.ACTION_MARK_READ).build())
                .addAction(action(context, R.string.test_notification_action_archive, TestNotificationReceiver.ACTION_ARCHIVE).build()),
        )
    }

    fun sendMultiline(context: Context) {
        val text = context.getString(R.string.test_multiline_notification_text)
        post(
            context,
            ID_MULTILINE,
            builder(context, context.getString(R.string.test_multiline_notification_title), text)
                .setStyle(Notification.BigTextStyle().bigText(text)),
        )
    }

    /** Steps from 0 to 100% by 10 every half second on the main thread, then says it is complete. */
    fun sendProgress(context: Context) {
        val handler = Handler(Looper.getMainLooper())
        for (step in 0..10) {
            handler.postDelayed({
                post(
                    context,
                    ID_PROGRESS,
                    if (step < 10) {
                        builder(
                            context,
                            context.getString(R.string.test_progress_notification_title),
                            context.getString(R.string.test_progress_notification_text),
                        ).setOngoing(true).setOnlyAlertOnce(true).setProgress(100, step * 10, false)
                    } else {
                        builder(
                            context,
                            context.getString(R.string.test_progress_complete_title),
                            context.getString(R.string.test_progress_complete_text),
                        )
                    },
                )
            }, step * 500L)
        }
    }

    /** Replaces the plain test notification with one telling what its action did. */
    internal fun showOutcome(context: Context, text: String) {
        post(context, ID_TEST, builder(context, context.getString(R.string.test_notification_title), text))
    }

    /** A notification on the test channel (made here if missing) that opens the app when tapped. */
    internal fun builder(context: Context, title: String, text: String?): Notification.Builder {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.profile_testing_title), NotificationManager.IMPORTANCE_HIGH),
        )
        return Notification.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_island)
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(openApp(context))
            .setAutoCancel(true)
    }

    internal fun openApp(context: Context): PendingIntent =
        PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE)

    /** Sends [action] to [TestNotificationReceiver]. */
    internal fun broadcast(context: Context, action: String, mutable: Boolean = false): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            action.hashCode(),
            Intent(context, TestNotificationReceiver::class.java).setAction(action),
            PendingIntent.FLAG_UPDATE_CURRENT or if (mutable) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_IMMUTABLE,
        )

    /** An action button that sends [action] to [TestNotificationReceiver]. */
    internal fun action(context: Context, label: Int, action: String, mutable: Boolean = false): Notification.Action.Builder =
        Notification.Action.Builder(null, context.getString(label), broadcast(context, action, mutable))

    internal fun post(context: Context, id: Int, builder: Notification.Builder) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, builder.build())
    }
}
