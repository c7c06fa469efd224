package com.zalnevio.expressivecutout.overlay

import android.app.RemoteInput

/** The inline reply of a notification action; the typed text goes back through [remoteInput]. */
data class IslandReply(val remoteInput: RemoteInput)
