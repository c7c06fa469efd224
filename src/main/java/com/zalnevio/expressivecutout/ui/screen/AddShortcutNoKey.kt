/*
 * Exposes a function value that ignores its item and always returns null.
 */
package com.zalnevio.expressivecutout.ui.screen

internal val ADD_SHORTCUT_NO_KEY: (Any?) -> Any? = ::addShortcutNoKey

/** Always `null`. */
private fun addShortcutNoKey(
    @Suppress("UNUSED_PARAMETER") item: Any?,
): Nothing? =
    null
