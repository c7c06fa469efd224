package com.zalnevio.expressivecutout.core

import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.Intent
import com.zalnevio.expressivecutout.data.CenterShortcut

/** Runs the shortcuts of the empty island's centre. */
object CenterShortcutExecutor {
    /**
     * A global action can only be performed by the accessibility service, so for those [context]
     * must be the service hosting the island. The others start an activity in a new task, as they
     * are started from outside any activity.
     */
    fun execute(shortcut: CenterShortcut, context: Context) {
        when (shortcut) {
            is CenterShortcut.LaunchApp ->
                context.packageManager.getLaunchIntentForPackage(shortcut.packageName)?.let {
                    context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            is CenterShortcut.Global -> (context as AccessibilityService).performGlobalAction(shortcut.action.action)
            is CenterShortcut.Panel ->
                context.startActivity(Intent(shortcut.panel.action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
