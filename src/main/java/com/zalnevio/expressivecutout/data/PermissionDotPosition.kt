package com.zalnevio.expressivecutout.data

/** Which side of the punch-hole the permission-privacy dots render on. */
enum class PermissionDotPosition { LEFT, RIGHT }
