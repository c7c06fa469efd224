/*
 * Exposes loadLaunchableApps as a suspend function of a scope; the scope is unused.
 */
package com.zalnevio.expressivecutout.ui.screen

import android.content.Context
import kotlinx.coroutines.CoroutineScope

internal class LaunchableAppsLoader(private val context: Context) : suspend (CoroutineScope) -> List<InstalledApp> {
    override suspend fun invoke(scope: CoroutineScope): List<InstalledApp> = loadLaunchableApps(context)
}
