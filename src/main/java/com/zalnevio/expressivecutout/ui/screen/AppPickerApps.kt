package com.zalnevio.expressivecutout.ui.screen

import android.content.Context

/** Loads the launchable apps for the picker. */
internal suspend fun loadPickerApps(context: Context): List<InstalledApp> =
    loadLaunchableApps(context)
