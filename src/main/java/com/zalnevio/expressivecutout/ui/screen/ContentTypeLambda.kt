/*
 * Maps a list index to a null content type after reading the item at that index.
 */
package com.zalnevio.expressivecutout.ui.screen

class ContentTypeLambda(
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
