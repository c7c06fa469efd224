package com.zalnevio.expressivecutout.ui.screen

import android.content.Context

internal class AppLabelLoader(
  private val packageName: String,
  private val context: Context
) {
  suspend operator fun invoke(): String {
    // Falls back to the package name when the app label can't be resolved
    return runCatching {
      // getApplicationInfo throws NameNotFoundException for a package that isn't installed or
      // visible; flags 0 request no extra metadata.
      context.packageManager.let { pm ->
        pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0))
      }.toString()
    }.getOrElse { packageName }
  }
}
