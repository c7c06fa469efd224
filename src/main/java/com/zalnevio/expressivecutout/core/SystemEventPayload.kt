package com.zalnevio.expressivecutout.core

/**
 * What a system event shows in the island: [title] and [text], an optional short [badge] (e.g.
 * "85%"), an optional [progress] in percent, and the settings [action] a tap opens.
 */
data class SystemEventPayload(
    val type: SystemEventType,
    val title: String,
    val text: String,
    val badge: String?,
    val progress: Int?,
    val action: String,
)
