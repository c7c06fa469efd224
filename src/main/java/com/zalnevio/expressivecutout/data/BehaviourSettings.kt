/*
 * Gathers the island's behaviour options into one immutable value, which
 * BehaviourSettingsCollector rebuilds from each stored snapshot. The collector repeats the number
 * defaults as literals (220 ms, 3 s, 5 s) and clamps them to 0..1000, 1..10 and 1..15. A changed
 * default must therefore be changed in both places and kept inside its range. The collector
 * imports the enum defaults from the companion, so those stay in step on their own.
 * showsWhenEmptyIcon, its colour and the click package stay null until a value is stored, and
 * centerShortcuts starts empty.
 */
package com.zalnevio.expressivecutout.data

/**
 * How the island behaves. Built from storage by [BehaviourPreferences.read]; each default is the
 * value an empty store reads as, so `BehaviourSettings()` can stand in until the first read.
 */
data class BehaviourSettings(
    val cutoutEnabled: Boolean = true,
    val hideOnLockscreen: Boolean = false,
    val hideInLandscape: Boolean = false,
    val horizontalCutoutMode: HorizontalCutoutMode = DEFAULT_HORIZONTAL_CUTOUT_MODE,
    val animationStyle: AnimationStyle = DEFAULT_ANIMATION_STYLE,
    val animationSpeed: AnimationSpeed = DEFAULT_ANIMATION_SPEED,
    val animationBounce: AnimationBounce = DEFAULT_ANIMATION_BOUNCE,
    val actionButtonAnimation: ActionButtonAnimation = DEFAULT_ACTION_BUTTON_ANIMATION,
    val animationDurationMs: Int = 220,
    val normalDurationSeconds: Int = 3,
    val autoCollapse: Boolean = true,
    val collapseSeconds: Int = 5,
    val disappearOnShrink: Boolean = false,
    val notificationsAutoExpand: Boolean = false,
    val ignoreSilentNotifications: Boolean = false,
    val showActionButtons: Boolean = true,
    val toastOnAction: Boolean = true,
    val shrinkOnSwipeUp: Boolean = true,
    val swipeToDismiss: Boolean = true,
    val swipeDismissDirection: SwipeDismissDirection = DEFAULT_SWIPE_DISMISS_DIRECTION,
    val swipeDismissTarget: SwipeDismissTarget = DEFAULT_SWIPE_DISMISS_TARGET,
    val showsWhenEmpty: Boolean = false,
    val showsWhenEmptyShowIcon: Boolean = false,
    val showsWhenEmptyIcon: IconSource? = null,
    val showsWhenEmptyIconColor: CutoutColor? = null,
    val showsWhenEmptyClickAction: EmptyClickAction = DEFAULT_EMPTY_CLICK_ACTION,
    val showsWhenEmptyClickPackage: String? = null,
    val centerShortcuts: List<CenterShortcut> = emptyList(),
    val centerShowLabels: Boolean = true,
    val centerFillContainers: Boolean = false,
    val centerThemedIcons: Boolean = false,
    val vibrateOnTap: Boolean = true,
    val hapticsOnPop: Boolean = false,
    val dismissNotifications: Boolean = false,
    val displayWhileDnd: Boolean = false,
    val alertOnNotification: Boolean = false,
    val splitIslandEnabled: Boolean = true,
    val satellitePosition: SatellitePosition = DEFAULT_SATELLITE_POSITION,
) {
    // Each constant is both a constructor default and the collector's fallback for a missing or
    // unreadable stored name, so changing one changes both paths.
    companion object {
        /** Not HIDDEN: an empty store must read hideInLandscape as false, like the field default. */
        val DEFAULT_HORIZONTAL_CUTOUT_MODE = HorizontalCutoutMode.STICK_TO_CAMERA
        val DEFAULT_ANIMATION_STYLE = AnimationStyle.EXPRESSIVE
        val DEFAULT_ANIMATION_SPEED = AnimationSpeed.DEFAULT
        val DEFAULT_ANIMATION_BOUNCE = AnimationBounce.NORMAL
        val DEFAULT_ACTION_BUTTON_ANIMATION = ActionButtonAnimation.SCALE
        val DEFAULT_SWIPE_DISMISS_DIRECTION = SwipeDismissDirection.BOTH
        val DEFAULT_SWIPE_DISMISS_TARGET = SwipeDismissTarget.BOTH
        val DEFAULT_EMPTY_CLICK_ACTION = EmptyClickAction.NONE
        val DEFAULT_SATELLITE_POSITION = SatellitePosition.RIGHT
    }
}
