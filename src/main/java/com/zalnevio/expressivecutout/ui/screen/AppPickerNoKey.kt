/*
 * Exposes a function value that ignores its item and always returns null.
 */
package com.zalnevio.expressivecutout.ui.screen

internal val APP_PICKER_NO_KEY: (Any?) -> Any? = ::appPickerNoKey

/** Always `null`. */
private fun appPickerNoKey(
    @Suppress("UNUSED_PARAMETER") item: Any?,
): Nothing? =
    null
