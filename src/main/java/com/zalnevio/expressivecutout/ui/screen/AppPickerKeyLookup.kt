/*
 * Turns a per-item key function into an index-based lookup over items.
 */
package com.zalnevio.expressivecutout.ui.screen

private fun appPickerKeyLookup(key: (Any) -> Any, items: List<Any>): (Int) -> Any =
    { index -> key(items[index]) }
