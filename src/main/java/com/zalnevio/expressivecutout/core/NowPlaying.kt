package com.zalnevio.expressivecutout.core

import android.app.Notification
import android.app.PendingIntent
import android.graphics.drawable.Icon
import android.media.session.MediaController

/**
 * What a player's media notification shows. [key] is that notification's key; [actions] are its
 * transport controls (previous, play/pause, next); [session] reads its media session (position,
 * length).
 */
data class NowPlaying(
    val key: String,
    val packageName: String,
    val title: String,
    val artist: String,
    val isPlaying: Boolean,
    val albumArt: Icon?,
    val contentIntent: PendingIntent?,
    val actions: List<Notification.Action>,
    val session: MediaController?,
)
