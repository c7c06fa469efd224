package com.zalnevio.expressivecutout.core

import android.app.PendingIntent

/**
 * A call as its call-style notification shows it. [hangUpIntent] declines a ringing call and ends
 * an ongoing one.
 */
data class OnCall(
    val key: String,
    val packageName: String,
    val caller: String?,
    val incoming: Boolean,
    val answerIntent: PendingIntent?,
    val hangUpIntent: PendingIntent?,
)
