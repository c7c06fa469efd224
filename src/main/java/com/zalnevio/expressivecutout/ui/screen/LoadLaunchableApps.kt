/*
 * Queries launcher activities on the IO dispatcher, which keeps the package-manager query and the
 * label loading off the main thread.
 */
package com.zalnevio.expressivecutout.ui.screen

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The apps with a launcher entry, one per package, sorted by label. */
internal suspend fun loadLaunchableApps(context: Context): List<InstalledApp> = withContext(Dispatchers.IO) {
    val pm = context.packageManager
    // distinctBy keeps the first activity of each package and its label, and the sort compares
    // lower-cased labels so letter case does not split the order.
    pm.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
        .map { InstalledApp(it.activityInfo.packageName, it.loadLabel(pm).toString()) }
        .distinctBy { it.packageName }
        .sortedBy { it.label.lowercase() }
}
