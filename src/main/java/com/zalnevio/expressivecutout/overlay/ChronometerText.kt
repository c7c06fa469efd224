/*
 * Formats a running timer as minutes and seconds. A remembered clock reading is refreshed once a
 * second by an effect keyed on the timer, and each refresh recomposes the text.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.zalnevio.expressivecutout.core.RunningTimer
import kotlinx.coroutines.delay

/** The time a running [timer] reads, as m:ss, ticking every second. */
@Composable
internal fun chronometerText(timer: RunningTimer): String {
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    LaunchedEffect(timer) {
        while (true) {
            delay(1000)
            now = System.currentTimeMillis()
        }
    }
    // A countdown reads base minus now and a stopwatch reads now minus base, floored at 0. For
    // example, 125 000 ms is 125 s, shown as 2:05. Minutes never roll into hours, so 3 700 s reads
    // 61:40.
    val seconds = ((if (timer.countDown) timer.baseMillis - now else now - timer.baseMillis) / 1000).coerceAtLeast(0)
    return "%d:%02d".format(seconds / 60, seconds % 60)
}
