package com.zalnevio.expressivecutout.notifications

import android.app.Notification
import android.app.NotificationManager
import android.app.Person
import android.content.Context
import android.os.Build
import com.zalnevio.expressivecutout.R

/**
 * A pretend phone call as a call notification, connected (with a running timer and hang-up) or
 * incoming (ringing, with answer and decline), for trying the island's call tile.
 */
object TestCaller {
    enum class Kind { CONNECTED, INCOMING }

    private const val ID_CALL = 1004

    /** Ends the test call when one shows, else starts one of [kind]. */
    fun toggle(context: Context, kind: Kind) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (manager.activeNotifications.any { it.id == ID_CALL }) end(context) else post(context, kind)
    }

    internal fun post(context: Context, kind: Kind) {
        val caller = context.getString(R.string.phone_caller_unknown)
        val incoming = kind == Kind.INCOMING
        val builder = TestNotifier.builder(context, caller, if (incoming) context.getString(R.string.phone_ringing) else null)
            .setCategory(Notification.CATEGORY_CALL)
            .setOngoing(true)
            .setAutoCancel(false)
        if (!incoming) builder.setUsesChronometer(true).setWhen(System.currentTimeMillis())
        val end = TestNotifier.broadcast(context, TestNotificationReceiver.ACTION_END_CALL)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The call style carries the caller and the answer / hang-up intents as a dialer's
            // call does; the system takes it only with a full-screen intent or from a foreground
            // service.
            val person = Person.Builder().setName(caller).build()
            builder.setFullScreenIntent(TestNotifier.openApp(context), true).setStyle(
                if (incoming) {
                    Notification.CallStyle.forIncomingCall(
                        person, end, TestNotifier.broadcast(context, TestNotificationReceiver.ACTION_ANSWER),
                    )
                } else {
                    Notification.CallStyle.forOngoingCall(person, end)
                },
            )
        } else if (incoming) {
            builder
                .addAction(TestNotifier.action(context, R.string.test_call_answer, TestNotificationReceiver.ACTION_ANSWER).build())
                .addAction(Notification.Action.Builder(null, context.getString(R.string.test_call_decline), end).build())
        } else {
            builder.addAction(Notification.Action.Builder(null, context.getString(R.string.test_call_hang_up), end).build())
        }
        TestNotifier.post(context, ID_CALL, builder)
    }

    internal fun end(context: Context) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(ID_CALL)
    }
}
