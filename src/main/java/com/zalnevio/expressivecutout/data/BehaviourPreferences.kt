/*
 * Stores the island's behaviour settings in a Preferences DataStore and exposes them in two ways:
 * `settings` streams a BehaviourSettings each time the store changes, and `read` turns one
 * Preferences snapshot into one BehaviourSettings. Both use the same mapping, because the flow
 * maps every snapshot through read, and read feeds it to BehaviourSettingsCollector. Each setter
 * runs a single DataStore edit transaction and returns the Preferences as they stand after that
 * edit. The change is either a lambda calling a MutablePreferences extension or a block object.
 * Setters can be called in any order, and the store serialises concurrent edits.
 */
package com.zalnevio.expressivecutout.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Top-level delegate, so the process holds one DataStore for the "behaviour_prefs" file. Every
 * BehaviourPreferences instance, and any other code using this extension, shares that store and
 * sees the others' writes.
 */
internal val Context.behaviourDataStore: DataStore<Preferences> by preferencesDataStore(name = "behaviour_prefs")

/**
 * The island's behaviour settings. Setters write through the shared setter pieces, so clamps and
 * linked keys (the landscape flag and the horizontal mode) stay in one place.
 */
class BehaviourPreferences(private val context: Context) {
    // Boolean keys are on/off switches and int keys hold durations. String keys hold the setters'
    // typed values as text; for example, ACTION_BUTTON_ANIMATION holds the enum constant's name.
    companion object {
        // Key names are what the store holds; renaming one loses that setting.
        val CUTOUT_ENABLED = booleanPreferencesKey("cutout_enabled")
        val HIDE_ON_LOCKSCREEN = booleanPreferencesKey("hide_on_lockscreen")
        val HIDE_IN_LANDSCAPE = booleanPreferencesKey("hide_in_landscape")
        val AUTO_COLLAPSE = booleanPreferencesKey("auto_collapse")
        val DISAPPEAR_ON_SHRINK = booleanPreferencesKey("disappear_on_shrink")
        val NOTIF_AUTO_EXPAND = booleanPreferencesKey("notif_auto_expand")
        val IGNORE_SILENT_NOTIFICATIONS = booleanPreferencesKey("ignore_silent_notifications")
        val SHOW_ACTION_BUTTONS = booleanPreferencesKey("show_action_buttons")
        val TOAST_ON_ACTION = booleanPreferencesKey("toast_on_action")
        val SHRINK_ON_SWIPE_UP = booleanPreferencesKey("shrink_on_swipe_up")
        val SWIPE_TO_DISMISS = booleanPreferencesKey("swipe_to_dismiss")
        val SHOWS_WHEN_EMPTY = booleanPreferencesKey("shows_when_empty")
        val SHOWS_WHEN_EMPTY_SHOW_ICON = booleanPreferencesKey("shows_when_empty_show_icon")
        val CENTER_SHOW_LABELS = booleanPreferencesKey("center_show_labels")
        val CENTER_FILL_CONTAINERS = booleanPreferencesKey("center_fill_containers")
        val CENTER_THEMED_ICONS = booleanPreferencesKey("center_themed_icons")
        val VIBRATE_ON_TAP = booleanPreferencesKey("vibrate_on_tap")
        val HAPTICS_ON_POP = booleanPreferencesKey("haptics_on_pop")
        val DISMISS_NOTIFICATIONS = booleanPreferencesKey("dismiss_notifications")
        val DISPLAY_WHILE_DND = booleanPreferencesKey("display_while_dnd")
        val ALERT_ON_NOTIFICATION = booleanPreferencesKey("alert_on_notification")
        val SPLIT_ISLAND_ENABLED = booleanPreferencesKey("split_island_enabled")
        /**
         * Durations: this one in milliseconds and the two below in whole seconds, matching the ms
         * and seconds parameters of their setters.
         */
        val ANIMATION_DURATION_MS = intPreferencesKey("animation_duration_ms")
        val NORMAL_SECONDS = intPreferencesKey("normal_seconds")
        val COLLAPSE_SECONDS = intPreferencesKey("collapse_seconds")
        val HORIZONTAL_CUTOUT_MODE = stringPreferencesKey("horizontal_cutout_mode")
        val ANIMATION_STYLE = stringPreferencesKey("animation_style")
        val ANIMATION_SPEED = stringPreferencesKey("animation_speed")
        val ANIMATION_BOUNCE = stringPreferencesKey("animation_bounce")
        val ACTION_BUTTON_ANIMATION = stringPreferencesKey("action_button_animation")
        val SWIPE_DISMISS_DIRECTION = stringPreferencesKey("swipe_dismiss_direction")
        val SWIPE_DISMISS_TARGET = stringPreferencesKey("swipe_dismiss_target")
        val SHOWS_WHEN_EMPTY_ICON = stringPreferencesKey("shows_when_empty_icon")
        val SHOWS_WHEN_EMPTY_ICON_COLOR = stringPreferencesKey("shows_when_empty_icon_color")
        val SHOWS_WHEN_EMPTY_CLICK_ACTION = stringPreferencesKey("shows_when_empty_click_action")
        val SHOWS_WHEN_EMPTY_CLICK_PACKAGE = stringPreferencesKey("shows_when_empty_click_package")
        /**
         * A single string holds the whole shortcut list that setCenterShortcuts writes, so the
         * list is saved and loaded as one value.
         */
        val CENTER_SHORTCUTS = stringPreferencesKey("center_shortcuts")
        val SATELLITE_POSITION = stringPreferencesKey("satellite_position")
    }

    // Built once per instance, and nothing is read until something collects it; each store update
    // then yields a fresh BehaviourSettings via read. Passing `this` while the constructor runs
    // works because BehaviourSettingsFlow only calls read inside collect.
    val settings: Flow<BehaviourSettings> = BehaviourSettingsFlow(context.behaviourDataStore.data, this)

    /** One snapshot to settings, through the same mapping the flow uses. */
    suspend fun read(prefs: Preferences): BehaviourSettings {
        // Captures what the collector emits: emit returns nothing, so the wrapping FlowCollector
        // writes into this local instead.
        var out: BehaviourSettings? = null
        // Each call builds its own collector and its own `out`, so separate reads keep separate
        // results; read is suspend only because emit is.
        BehaviourSettingsCollector(FlowCollector { out = it }, this).emit(prefs)
        // If the collector emits more than once for one snapshot, the last value is returned; if
        // it emits nothing, `!!` throws NullPointerException.
        return out!!
    }

    // edit runs the block as one atomic read-modify-write and returns the snapshot after it, so
    // callers can see the new state without waiting for the settings flow.
    suspend fun setCutoutEnabled(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit { it.setCutoutEnabledPreference(enabled) }

    suspend fun setHideOnLockscreen(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit { it.setHideOnLockscreenPreference(enabled) }

    suspend fun setHideInLandscape(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit { it.setHideInLandscapePreference(enabled) }

    suspend fun setHorizontalCutoutMode(mode: HorizontalCutoutMode): Preferences =
        context.behaviourDataStore.edit { it.setHorizontalCutoutModePreference(mode) }

    // Here the change is a block object rather than a lambda. edit accepts any suspend
    // (MutablePreferences) -> Unit, so both forms behave the same to the store.
    suspend fun setAnimationStyle(style: AnimationStyle): Preferences =
        context.behaviourDataStore.edit(SetAnimationStyleBlock(style))

    suspend fun setAnimationSpeed(speed: AnimationSpeed): Preferences =
        context.behaviourDataStore.edit(SetAnimationSpeedBlock(speed))

    suspend fun setAnimationBounce(bounce: AnimationBounce): Preferences =
        context.behaviourDataStore.edit(SetAnimationBounceBlock(bounce))

    // Unlike most setters, this writes the key directly rather than through a setter piece. It
    // stores animation.name, so renaming an ActionButtonAnimation constant leaves stored names
    // that match no constant.
    suspend fun setActionButtonAnimation(animation: ActionButtonAnimation): Preferences =
        context.behaviourDataStore.edit { it[ACTION_BUTTON_ANIMATION] = animation.name }

    suspend fun setAnimationDurationMs(ms: Int): Preferences =
        context.behaviourDataStore.edit(SetAnimationDurationMsBlock(ms))

    suspend fun setNormalDurationSeconds(seconds: Int): Preferences =
        context.behaviourDataStore.edit { it.setNormalDurationSecondsPreference(seconds) }

    suspend fun setAutoCollapse(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit(SetAutoCollapseBlock(enabled))

    suspend fun setCollapseSeconds(seconds: Int): Preferences =
        context.behaviourDataStore.edit(SetCollapseSecondsBlock(seconds))

    suspend fun setDisappearOnShrink(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit { it.setDisappearOnShrinkPreference(enabled) }

    suspend fun setNotificationsAutoExpand(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit { it.setNotificationsAutoExpandPreference(enabled) }

    suspend fun setIgnoreSilentNotifications(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit { it.setIgnoreSilentNotificationsPreference(enabled) }

    suspend fun setShowActionButtons(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit { it.setShowActionButtonsPreferences(enabled) }

    suspend fun setToastOnAction(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit(ToastOnActionEdit(enabled))

    suspend fun setShrinkOnSwipeUp(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit { it.setShrinkOnSwipeUpPreferences(enabled) }

    suspend fun setSwipeToDismiss(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit(SwipeToDismissEdit(enabled))

    suspend fun setSwipeDismissDirection(direction: SwipeDismissDirection): Preferences =
        context.behaviourDataStore.edit { it.setSwipeDismissDirectionPreferences(direction) }

    suspend fun setSwipeDismissTarget(target: SwipeDismissTarget): Preferences =
        context.behaviourDataStore.edit(SwipeDismissTargetEdit(target))

    suspend fun setShowsWhenEmpty(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit { it.setShowsWhenEmptyPreferences(enabled) }

    suspend fun setShowsWhenEmptyShowIcon(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit { it.setShowsWhenEmptyShowIconPreferences(enabled) }

    suspend fun setShowsWhenEmptyIcon(icon: IconSource): Preferences =
        context.behaviourDataStore.edit { it.setShowsWhenEmptyIconPreferences(icon) }

    // The nullable argument is handed on unchanged, and the setter piece decides what null stores;
    // setShowsWhenEmptyClickPackage below works the same way.
    suspend fun setShowsWhenEmptyIconColor(color: CutoutColor?): Preferences =
        context.behaviourDataStore.edit { it.setShowsWhenEmptyIconColorPreferences(color) }

    suspend fun setShowsWhenEmptyClickAction(action: EmptyClickAction): Preferences =
        context.behaviourDataStore.edit { it.setShowsWhenEmptyClickActionPreferences(action) }

    suspend fun setShowsWhenEmptyClickPackage(packageName: String?): Preferences =
        context.behaviourDataStore.edit { it.setShowsWhenEmptyClickPackagePreferences(packageName) }

    // The whole list goes into one edit, so a reader sees either the old list or the new one,
    // never part of a change.
    suspend fun setCenterShortcuts(shortcuts: List<CenterShortcut>): Preferences =
        context.behaviourDataStore.edit(SetCenterShortcutsBlock(shortcuts))

    suspend fun setCenterShowLabels(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit(SetCenterShowLabelsBlock(enabled))

    suspend fun setCenterFillContainers(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit(SetCenterFillContainersBlock(enabled))

    suspend fun setCenterThemedIcons(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit(SetCenterThemedIconsBlock(enabled))

    suspend fun setVibrateOnTap(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit(VibrateOnTapEdit(enabled))

    suspend fun setHapticsOnPop(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit { it.setHapticsOnPopPreference(enabled) }

    suspend fun setDismissNotifications(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit { it.setDismissNotificationsPreference(enabled) }

    suspend fun setDisplayWhileDnd(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit { it.setDisplayWhileDndPreference(enabled) }

    suspend fun setAlertOnNotification(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit(SetAlertOnNotificationBlock(enabled))

    suspend fun setSplitIslandEnabled(enabled: Boolean): Preferences =
        context.behaviourDataStore.edit { it.setSplitIslandEnabledPreferences(enabled) }

    // As with every setter here, if the block or the disk write throws, edit rethrows to the
    // caller and the stored values stay as they were.
    suspend fun setSatellitePosition(position: SatellitePosition): Preferences =
        context.behaviourDataStore.edit { it.setSatellitePositionPreferences(position) }
}
