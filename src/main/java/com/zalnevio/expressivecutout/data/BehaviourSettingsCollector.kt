/*
 * Turns each stored preferences snapshot into one BehaviourSettings value and passes it on. The
 * class acts as the collector of a Preferences flow. On every emit it reads each key and
 * substitutes a fixed default when the key is absent. It parses enum names with valueOf inside
 * runCatching, so an unreadable name also lands on a default, and it clamps the numeric durations
 * into fixed ranges. It then forwards the finished object to the wrapped FlowCollector and keeps
 * no state between snapshots.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.Preferences
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.ACTION_BUTTON_ANIMATION
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.ALERT_ON_NOTIFICATION
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.ANIMATION_BOUNCE
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.ANIMATION_DURATION_MS
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.ANIMATION_SPEED
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.ANIMATION_STYLE
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.AUTO_COLLAPSE
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.CENTER_FILL_CONTAINERS
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.CENTER_SHORTCUTS
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.CENTER_SHOW_LABELS
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.CENTER_THEMED_ICONS
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.COLLAPSE_SECONDS
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.CUTOUT_ENABLED
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.DISAPPEAR_ON_SHRINK
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.DISMISS_NOTIFICATIONS
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.DISPLAY_WHILE_DND
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.HAPTICS_ON_POP
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.HIDE_IN_LANDSCAPE
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.HIDE_ON_LOCKSCREEN
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.HORIZONTAL_CUTOUT_MODE
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.IGNORE_SILENT_NOTIFICATIONS
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.NORMAL_SECONDS
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.NOTIF_AUTO_EXPAND
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.SATELLITE_POSITION
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.SHOWS_WHEN_EMPTY
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.SHOWS_WHEN_EMPTY_CLICK_ACTION
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.SHOWS_WHEN_EMPTY_CLICK_PACKAGE
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.SHOWS_WHEN_EMPTY_ICON
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.SHOWS_WHEN_EMPTY_ICON_COLOR
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.SHOWS_WHEN_EMPTY_SHOW_ICON
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.SHOW_ACTION_BUTTONS
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.SHRINK_ON_SWIPE_UP
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.SPLIT_ISLAND_ENABLED
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.SWIPE_DISMISS_DIRECTION
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.SWIPE_DISMISS_TARGET
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.SWIPE_TO_DISMISS
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.TOAST_ON_ACTION
import com.zalnevio.expressivecutout.data.BehaviourPreferences.Companion.VIBRATE_ON_TAP
import com.zalnevio.expressivecutout.data.BehaviourSettings.Companion.DEFAULT_ACTION_BUTTON_ANIMATION
import com.zalnevio.expressivecutout.data.BehaviourSettings.Companion.DEFAULT_ANIMATION_BOUNCE
import com.zalnevio.expressivecutout.data.BehaviourSettings.Companion.DEFAULT_ANIMATION_SPEED
import com.zalnevio.expressivecutout.data.BehaviourSettings.Companion.DEFAULT_ANIMATION_STYLE
import com.zalnevio.expressivecutout.data.BehaviourSettings.Companion.DEFAULT_EMPTY_CLICK_ACTION
import com.zalnevio.expressivecutout.data.BehaviourSettings.Companion.DEFAULT_HORIZONTAL_CUTOUT_MODE
import com.zalnevio.expressivecutout.data.BehaviourSettings.Companion.DEFAULT_SATELLITE_POSITION
import com.zalnevio.expressivecutout.data.BehaviourSettings.Companion.DEFAULT_SWIPE_DISMISS_DIRECTION
import com.zalnevio.expressivecutout.data.BehaviourSettings.Companion.DEFAULT_SWIPE_DISMISS_TARGET
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps stored [Preferences] to [BehaviourSettings], falling back to defaults
 * for missing or unknown values.
 */
class BehaviourSettingsCollector(
    private val collector: FlowCollector<BehaviourSettings>,
    private val behaviourPreferences: BehaviourPreferences,
) : FlowCollector<Preferences> {
    /**
     * Called once per preferences snapshot. The horizontal mode is resolved first because
     * hideInLandscape below is derived from it. Enum fields use getOrNull plus an elvis default,
     * so a missing key gives the same default as a stored name that matches no constant. Because
     * valueOf is exact and case-sensitive, a stored value whose constant was renamed also counts
     * as unmatched.
     */
    override suspend fun emit(prefs: Preferences) {
        // An unknown stored mode falls back to the default; a missing one follows the legacy landscape flag.
        val horizontalMode = prefs[HORIZONTAL_CUTOUT_MODE]?.let {
            // A stored mode is used as-is when valueOf accepts it. runCatching absorbs the
            // exception for a bad name and getOrDefault swaps in the default, so an unreadable
            // stored mode never falls through to the legacy flag below.
            runCatching { HorizontalCutoutMode.valueOf(it) }.getOrDefault(DEFAULT_HORIZONTAL_CUTOUT_MODE)
        }
            ?: if (prefs[HIDE_IN_LANDSCAPE] ?: false)
                // Reached only when no mode is stored: a true HIDE_IN_LANDSCAPE maps to HIDDEN,
                // anything else to the default. hideInLandscape is then (flag ?: false) || mode ==
                // HIDDEN, since elvis binds tighter than ||. For example, a stored HIDDEN mode
                // with no flag gives true. A stored flag of true also stays true even when a
                // stored mode other than HIDDEN is chosen here.
                HorizontalCutoutMode.HIDDEN else DEFAULT_HORIZONTAL_CUTOUT_MODE

        // Boolean defaults differ per key: cutoutEnabled, autoCollapse, showActionButtons,
        // toastOnAction, shrinkOnSwipeUp, swipeToDismiss, centerShowLabels, vibrateOnTap and
        // splitIslandEnabled default to true, and every other flag defaults to false. Durations
        // are clamped after defaulting. animationDurationMs goes into 0..1000 (default 220, so a
        // stored 1500 becomes 1000). normalDurationSeconds goes into 1..10 (default 3, so a stored
        // 0 becomes 1). collapseSeconds goes into 1..15 (default 5, so a stored 20 becomes 15).
        val settings = BehaviourSettings(
            cutoutEnabled = prefs[CUTOUT_ENABLED] ?: true,
            hideOnLockscreen = prefs[HIDE_ON_LOCKSCREEN] ?: false,
            hideInLandscape = prefs[HIDE_IN_LANDSCAPE] ?: false || horizontalMode == HorizontalCutoutMode.HIDDEN,
            horizontalCutoutMode = horizontalMode,
            animationStyle = prefs[ANIMATION_STYLE]?.let { runCatching { AnimationStyle.valueOf(it) }.getOrNull() }
                ?: DEFAULT_ANIMATION_STYLE,
            animationSpeed = prefs[ANIMATION_SPEED]?.let { runCatching { AnimationSpeed.valueOf(it) }.getOrNull() }
                ?: DEFAULT_ANIMATION_SPEED,
            animationBounce = prefs[ANIMATION_BOUNCE]?.let { runCatching { AnimationBounce.valueOf(it) }.getOrNull() }
                ?: DEFAULT_ANIMATION_BOUNCE,
            actionButtonAnimation =
                prefs[ACTION_BUTTON_ANIMATION]?.let { runCatching { ActionButtonAnimation.valueOf(it) }.getOrNull() }
                    ?: DEFAULT_ACTION_BUTTON_ANIMATION,
            animationDurationMs = (prefs[ANIMATION_DURATION_MS] ?: 220).coerceIn(0, 1000),
            normalDurationSeconds = (prefs[NORMAL_SECONDS] ?: 3).coerceIn(1, 10),
            autoCollapse = prefs[AUTO_COLLAPSE] ?: true,
            collapseSeconds = (prefs[COLLAPSE_SECONDS] ?: 5).coerceIn(1, 15),
            disappearOnShrink = prefs[DISAPPEAR_ON_SHRINK] ?: false,
            notificationsAutoExpand = prefs[NOTIF_AUTO_EXPAND] ?: false,
            ignoreSilentNotifications = prefs[IGNORE_SILENT_NOTIFICATIONS] ?: false,
            showActionButtons = prefs[SHOW_ACTION_BUTTONS] ?: true,
            toastOnAction = prefs[TOAST_ON_ACTION] ?: true,
            shrinkOnSwipeUp = prefs[SHRINK_ON_SWIPE_UP] ?: true,
            swipeToDismiss = prefs[SWIPE_TO_DISMISS] ?: true,
            swipeDismissDirection =
                prefs[SWIPE_DISMISS_DIRECTION]?.let { runCatching { SwipeDismissDirection.valueOf(it) }.getOrNull() }
                    ?: DEFAULT_SWIPE_DISMISS_DIRECTION,
            swipeDismissTarget =
                prefs[SWIPE_DISMISS_TARGET]?.let { runCatching { SwipeDismissTarget.valueOf(it) }.getOrNull() }
                    ?: DEFAULT_SWIPE_DISMISS_TARGET,
            showsWhenEmpty = prefs[SHOWS_WHEN_EMPTY] ?: false,
            showsWhenEmptyShowIcon = prefs[SHOWS_WHEN_EMPTY_SHOW_ICON] ?: false,
            showsWhenEmptyIcon = prefs[SHOWS_WHEN_EMPTY_ICON]?.let { IconSource.decode(it) },
            showsWhenEmptyIconColor = CutoutColor.deserialize(prefs[SHOWS_WHEN_EMPTY_ICON_COLOR]),
            showsWhenEmptyClickAction = prefs[SHOWS_WHEN_EMPTY_CLICK_ACTION]?.let {
                // An unknown action name gives null here, and the elvis supplies
                // DEFAULT_EMPTY_CLICK_ACTION. The icon is decoded only when its key is present and
                // otherwise stays null. The click package is passed through raw and may be null.
                // The icon colour and the shortcut list hand the possibly null stored value
                // straight to their decoders.
                runCatching { EmptyClickAction.valueOf(it) }.getOrNull()
            } ?: DEFAULT_EMPTY_CLICK_ACTION,
            showsWhenEmptyClickPackage = prefs[SHOWS_WHEN_EMPTY_CLICK_PACKAGE],
            centerShortcuts = CenterShortcut.decodeList(prefs[CENTER_SHORTCUTS]),
            centerShowLabels = prefs[CENTER_SHOW_LABELS] ?: true,
            centerFillContainers = prefs[CENTER_FILL_CONTAINERS] ?: false,
            centerThemedIcons = prefs[CENTER_THEMED_ICONS] ?: false,
            vibrateOnTap = prefs[VIBRATE_ON_TAP] ?: true,
            hapticsOnPop = prefs[HAPTICS_ON_POP] ?: false,
            dismissNotifications = prefs[DISMISS_NOTIFICATIONS] ?: false,
            displayWhileDnd = prefs[DISPLAY_WHILE_DND] ?: false,
            alertOnNotification = prefs[ALERT_ON_NOTIFICATION] ?: false,
            splitIslandEnabled = prefs[SPLIT_ISLAND_ENABLED] ?: true,
            satellitePosition =
                prefs[SATELLITE_POSITION]?.let { runCatching { SatellitePosition.valueOf(it) }.getOrNull() }
                    ?: DEFAULT_SATELLITE_POSITION,
        )
        // Forwards the settings to the downstream collector and suspends until it returns. A new
        // value is emitted for every snapshot, even one whose settings equal the previous ones,
        // since nothing here compares them.
        collector.emit(settings)
    }
}
