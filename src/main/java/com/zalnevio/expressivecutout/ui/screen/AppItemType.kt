/*
 * Gives each index a null content type; out-of-range indices still throw.
 */
package com.zalnevio.expressivecutout.ui.screen

internal class AppItemType(
    private val items: List<InstalledApp>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
