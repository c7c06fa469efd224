package com.zalnevio.expressivecutout.data

/**
 * A button in the island's centre: launch an app, run a [GlobalAction] through the accessibility
 * service, or open a [SettingsPanel]. A list is stored as one string, entries joined by ";", each
 * "app:<package>", "global:<NAME>" or "panel:<NAME>".
 */
sealed interface CenterShortcut {
    data class LaunchApp(val packageName: String) : CenterShortcut

    data class Global(val action: GlobalAction) : CenterShortcut

    data class Panel(val panel: SettingsPanel) : CenterShortcut

    /**
     * Each shortcut hands over to an app or to system UI that covers the island, so the centre
     * closes after any of them.
     */
    val keepsCenterOpen: Boolean get() = false

    companion object {
        private const val SEPARATOR = ";"

        fun encodeList(shortcuts: List<CenterShortcut>): String =
            shortcuts.joinToString(SEPARATOR) {
                when (it) {
                    is LaunchApp -> "app:${it.packageName}"
                    is Global -> "global:${it.action.name}"
                    is Panel -> "panel:${it.panel.name}"
                }
            }

        /** Nothing stored gives no shortcuts; unreadable entries (e.g. a removed action) are skipped. */
        fun decodeList(value: String?): List<CenterShortcut> =
            value.orEmpty().split(SEPARATOR).mapNotNull { entry ->
                val payload = entry.substringAfter(':', "")
                when (entry.substringBefore(':')) {
                    "app" -> payload.takeIf { it.isNotEmpty() }?.let { LaunchApp(it) }
                    "global" -> GlobalAction.entries.firstOrNull { it.name == payload }?.let { Global(it) }
                    "panel" -> SettingsPanel.entries.firstOrNull { it.name == payload }?.let { Panel(it) }
                    else -> null
                }
            }
    }
}
