package com.zalnevio.expressivecutout.ui.theme

/** The app's colour scheme choice; stored by name, SYSTEM follows the device. */
enum class AppTheme { SYSTEM, LIGHT, DARK }
