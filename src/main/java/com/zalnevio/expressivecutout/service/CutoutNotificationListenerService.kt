package com.zalnevio.expressivecutout.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Person
import android.media.session.MediaController
import android.media.session.MediaSession
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import com.zalnevio.expressivecutout.core.CutoutSignal
import com.zalnevio.expressivecutout.core.IslandEventBus
import com.zalnevio.expressivecutout.core.NowPlaying
import com.zalnevio.expressivecutout.core.OnCall
import com.zalnevio.expressivecutout.core.RunningTimer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Turns posted notifications into [CutoutSignal]s on [IslandEventBus]. Media, call and chronometer
 * notifications also keep [nowPlaying], [onCall] and [runningTimer] current until they are removed,
 * and signal only when they start (or change track or call state), so their updates don't pop the
 * island again.
 */
class CutoutNotificationListenerService : NotificationListenerService() {

    override fun onListenerConnected() {
        instance = this
    }

    override fun onListenerDisconnected() {
        instance = null
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        val notification = sbn.notification
        val extras = notification.extras
        val title = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()
        when {
            extras.containsKey(Notification.EXTRA_MEDIA_SESSION) -> {
                // A player's notification is ongoing while it plays and can be swiped away once paused.
                @Suppress("DEPRECATION")
                val next = NowPlaying(
                    sbn.key,
                    sbn.packageName,
                    title.orEmpty(),
                    extras.getCharSequence(Notification.EXTRA_TEXT)?.toString().orEmpty(),
                    sbn.isOngoing,
                    notification.getLargeIcon(),
                    notification.contentIntent,
                    notification.actions.orEmpty().toList(),
                    extras.getParcelable<MediaSession.Token>(Notification.EXTRA_MEDIA_SESSION)?.let { MediaController(this, it) },
                )
                val previous = mutableNowPlaying.value
                mutableNowPlaying.value = next
                if (next.isPlaying && (previous?.key != next.key || previous.title != next.title || !previous.isPlaying)) {
                    IslandEventBus.emit(CutoutSignal.Music(next))
                }
            }
            notification.category == Notification.CATEGORY_CALL -> {
                @Suppress("DEPRECATION")
                val next = OnCall(
                    sbn.key,
                    sbn.packageName,
                    extras.getParcelable<Person>(Notification.EXTRA_CALL_PERSON)?.name?.toString() ?: title,
                    extras.getInt(Notification.EXTRA_CALL_TYPE) == Notification.CallStyle.CALL_TYPE_INCOMING,
                    extras.getParcelable<PendingIntent>(Notification.EXTRA_ANSWER_INTENT),
                    extras.getParcelable<PendingIntent>(Notification.EXTRA_DECLINE_INTENT)
                        ?: extras.getParcelable<PendingIntent>(Notification.EXTRA_HANG_UP_INTENT),
                )
                val previous = mutableOnCall.value
                mutableOnCall.value = next
                if (previous?.key != next.key || previous.incoming != next.incoming) {
                    IslandEventBus.emit(CutoutSignal.Call(next))
                }
            }
            extras.getBoolean(Notification.EXTRA_SHOW_CHRONOMETER) -> {
                val next = RunningTimer(
                    sbn.key,
                    sbn.packageName,
                    title,
                    notification.`when`,
                    extras.getBoolean(Notification.EXTRA_CHRONOMETER_COUNT_DOWN),
                    notification.actions.orEmpty().toList(),
                )
                val previous = mutableRunningTimer.value
                mutableRunningTimer.value = next
                if (previous?.key != next.key) IslandEventBus.emit(CutoutSignal.Timer(next))
            }
            else -> {
                // A group's summary repeats its children, which come as notifications of their own.
                if (notification.flags and Notification.FLAG_GROUP_SUMMARY != 0) return
                // A quiet update of a notification the island has let go of stays out of the island.
                if (sbn.key in released && notification.flags and Notification.FLAG_ONLY_ALERT_ONCE != 0) return
                released -= sbn.key
                val ranking = Ranking()
                val isSilent = currentRanking?.getRanking(sbn.key, ranking) == true &&
                    ranking.importance < NotificationManager.IMPORTANCE_DEFAULT
                IslandEventBus.emit(CutoutSignal.Notification(sbn.key, sbn.packageName, notification, isSilent))
            }
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        if (mutableNowPlaying.value?.key == sbn.key) mutableNowPlaying.value = null
        if (mutableOnCall.value?.key == sbn.key) mutableOnCall.value = null
        if (mutableRunningTimer.value?.key == sbn.key) mutableRunningTimer.value = null
        released -= sbn.key
    }

    companion object {
        private var instance: CutoutNotificationListenerService? = null
        private val released = mutableSetOf<String>()
        private val mutableNowPlaying = MutableStateFlow<NowPlaying?>(null)
        private val mutableOnCall = MutableStateFlow<OnCall?>(null)
        private val mutableRunningTimer = MutableStateFlow<RunningTimer?>(null)

        /** The media playing now, or null when no player has a notification. */
        val nowPlaying: StateFlow<NowPlaying?> = mutableNowPlaying

        /** The call going on now, or null. */
        val onCall: StateFlow<OnCall?> = mutableOnCall

        /** The timer running now, or null. */
        val runningTimer: StateFlow<RunningTimer?> = mutableRunningTimer

        /** The island no longer shows the notification of [key]: its quiet updates stay out. */
        fun release(key: String) {
            released += key
        }

        /** Clears the notification of [key] from the shade, while the listener is connected. */
        fun cancel(key: String) {
            instance?.cancelNotification(key)
        }
    }
}
