package com.zalnevio.expressivecutout.system

/** Which privacy-sensitive sensors some app is using right now. */
data class PermissionUsage(
    val camera: Boolean = false,
    val microphone: Boolean = false,
    val location: Boolean = false,
) {
    /** The number of sensors in use: one dot each beside the island. */
    val count: Int get() = listOf(camera, microphone, location).count { it }
}
