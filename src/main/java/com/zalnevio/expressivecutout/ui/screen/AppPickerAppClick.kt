/*
 * Wraps onPick and one app into a handler passing its package name.
 */
package com.zalnevio.expressivecutout.ui.screen

private fun appPickerAppClick(onPick: (String) -> Unit, app: InstalledApp): () -> Unit =
    { onPick(app.packageName) }
