/*
 * Turns a per-item contentType function into an index lookup over items.
 */
package com.zalnevio.expressivecutout.ui.screen

internal fun appPickerContentTypeLookup(contentType: (Any?) -> Any?, items: List<Any?>): (Int) -> Any? =
    { index -> contentType(items[index]) }
