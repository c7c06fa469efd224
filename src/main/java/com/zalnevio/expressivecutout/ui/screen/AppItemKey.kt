/*
 * Turns a key function of index and app into an index-only lookup.
 */
package com.zalnevio.expressivecutout.ui.screen

internal class AppItemKey(private val keyOf: (Int, InstalledApp) -> Any, private val items: List<InstalledApp>) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyOf(index, items[index])
}
