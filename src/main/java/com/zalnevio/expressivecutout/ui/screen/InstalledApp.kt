/*
 * Pairs an app's package name with its display label; equality compares both.
 */
package com.zalnevio.expressivecutout.ui.screen

data class InstalledApp(val packageName: String, val label: String)
