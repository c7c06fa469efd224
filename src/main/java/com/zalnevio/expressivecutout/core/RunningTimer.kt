package com.zalnevio.expressivecutout.core

import android.app.Notification

/**
 * A timer or stopwatch as its chronometer notification shows it. [baseMillis] is the wall-clock
 * time the chronometer reads zero: the end of a countdown, or the start of a stopwatch.
 */
data class RunningTimer(
    val key: String,
    val packageName: String,
    val label: String?,
    val baseMillis: Long,
    val countDown: Boolean,
    val actions: List<Notification.Action>,
)
