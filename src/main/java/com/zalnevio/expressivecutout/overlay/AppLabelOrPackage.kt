package com.zalnevio.expressivecutout.overlay

import android.content.Context

/**
 * The app's label for [pkg] (a package name), or [pkg] itself if it can't be resolved.
 */
internal fun appLabelOrPackage(pkg: String, context: Context): String = try {
    // getApplicationInfo throws for a package that isn't installed. Catching Throwable turns every
    // failure into the plain package name.
    val packageManager = context.packageManager
    packageManager.getApplicationLabel(packageManager.getApplicationInfo(pkg, 0)).toString()
} catch (e: Throwable) {
    pkg
}
