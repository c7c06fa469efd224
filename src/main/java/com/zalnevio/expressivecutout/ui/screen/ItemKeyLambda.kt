/*
 * Computes a list key by passing an index and that index's item to key.
 */
package com.zalnevio.expressivecutout.ui.screen

class ItemKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(index, items[index])
}
