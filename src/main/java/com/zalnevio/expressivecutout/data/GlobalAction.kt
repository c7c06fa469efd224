/*
 * Enumerates the system actions offered for the center extra-button slot. Each constant pairs an
 * AccessibilityService global-action id with a minimum API level and a string resource for its
 * label. Declaration order fixes each constant's ordinal and the order of entries.
 */
package com.zalnevio.expressivecutout.data

import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_POWER_DIALOG
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_QUICK_SETTINGS
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_RECENTS
import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT
import androidx.annotation.StringRes
import com.zalnevio.expressivecutout.R

/** Actions for the center extra-button slot. */
enum class GlobalAction(
    val action: Int,
    val minSdk: Int,
    @param:StringRes val labelRes: Int,
) {
    /**
     * Each constant's minSdk is the API level this code pairs with that global action.
     */
    LOCK_SCREEN      (GLOBAL_ACTION_LOCK_SCREEN,                  28, R.string.center_action_lock),
    SCREENSHOT       (GLOBAL_ACTION_TAKE_SCREENSHOT,              30, R.string.center_action_screenshot),
    POWER_DIALOG     (GLOBAL_ACTION_POWER_DIALOG,                 21, R.string.center_action_power),
    NOTIFICATIONS    (GLOBAL_ACTION_NOTIFICATIONS,                16, R.string.center_action_notifications),
    QUICK_SETTINGS   (GLOBAL_ACTION_QUICK_SETTINGS,               17, R.string.center_action_quick_settings),
    RECENTS          (GLOBAL_ACTION_RECENTS,                      16, R.string.center_action_recents),
}
