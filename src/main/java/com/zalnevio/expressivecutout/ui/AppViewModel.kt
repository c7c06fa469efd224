/*
 * Holds one StateFlow for each preference stream the settings screens read, and one setter for
 * each write. Every flow is collected eagerly in viewModelScope from creation, so it stays current
 * even while no screen watches it, and stops when the view model is cleared. Each setter launches
 * its own coroutine and returns before the write lands. Export goes through jsonSections, so only
 * the theme, tile and event stores reach the exported string.
 */
package com.zalnevio.expressivecutout.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.zalnevio.expressivecutout.core.DynamicTile
import com.zalnevio.expressivecutout.core.SystemEventType
import com.zalnevio.expressivecutout.data.AppPreferences
import com.zalnevio.expressivecutout.data.AppearancePreferences
import com.zalnevio.expressivecutout.data.AppearanceSettings
import com.zalnevio.expressivecutout.data.BehaviourPreferences
import com.zalnevio.expressivecutout.data.BehaviourSettings
import com.zalnevio.expressivecutout.data.CenterShortcut
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.CutoutFill
import com.zalnevio.expressivecutout.data.DynamicRole
import com.zalnevio.expressivecutout.data.DynamicTilePreferences
import com.zalnevio.expressivecutout.data.EmptyClickAction
import com.zalnevio.expressivecutout.data.EventPreferences
import com.zalnevio.expressivecutout.data.IconSource
import com.zalnevio.expressivecutout.data.IslandLayout
import com.zalnevio.expressivecutout.data.IslandLayoutPreferences
import com.zalnevio.expressivecutout.data.JsonSerializable
import com.zalnevio.expressivecutout.data.JsonSettings
import com.zalnevio.expressivecutout.data.MusicTilePreferences
import com.zalnevio.expressivecutout.data.MusicTileSettings
import com.zalnevio.expressivecutout.data.ThemePreferences
import com.zalnevio.expressivecutout.ui.resetEventColor as resetEventColorNow
import com.zalnevio.expressivecutout.ui.resetIcon as resetIconNow
import com.zalnevio.expressivecutout.ui.setEventAnimatedIcon as setEventAnimatedIconNow
import com.zalnevio.expressivecutout.ui.setEventAnimatedIconLoop as setEventAnimatedIconLoopNow
import com.zalnevio.expressivecutout.ui.theme.AppTheme
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * What the settings screens read and write. Each store's flow is held as a StateFlow that starts
 * at the store's defaults, so a screen draws at once. Setters return at once and write in
 * viewModelScope, because screens call them from click handlers and pass them as `(T) -> Unit`.
 */
class AppViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Each store is built from the application, not an activity.
     */
    private val themePreferences = ThemePreferences(application)
    private val tilePreferences = DynamicTilePreferences(application)
    private val behaviourPreferences = BehaviourPreferences(application)
    private val appearancePreferences = AppearancePreferences(application)
    private val musicPreferences = MusicTilePreferences(application)
    /**
     * Public, unlike the stores above; the event store is also exported under "events".
     */
    val eventPreferences = EventPreferences(application)

    /** Per-event icons and the per-app sets. */
    val preferences = AppPreferences(application)

    /** The stores that take part in export and import, by their section name in the file. */
    val jsonSections: Map<String, JsonSerializable> = mapOf(
        "theme" to themePreferences,
        "tiles" to tilePreferences,
        "events" to eventPreferences,
    )

    /**
     * Until the store first emits, the theme reads as SYSTEM.
     */
    val theme = themePreferences.theme.state(AppTheme.SYSTEM)
    /**
     * Until the store loads, every tile reads as enabled: the map holds each DynamicTile entry set
     * to true.
     */
    val tileEnabled = tilePreferences.enabled.state(DynamicTile.entries.associateWith { true })
    val behaviour = behaviourPreferences.settings.state(BehaviourSettings())
    val appearance = appearancePreferences.settings.state(AppearanceSettings())
    val musicSettings = musicPreferences.settings.state(MusicTileSettings())
    /**
     * The layout store is made inline and not kept, since only its flow is used here.
     */
    val layout = IslandLayoutPreferences(application).observeLayout().state(IslandLayout.DEFAULT)
    /**
     * These start as empty maps and sets, so a screen sees no custom icons, disabled apps or
     * per-event values until the stores emit.
     */
    val customIcons = preferences.customIcons.state(emptyMap())
    val disabledApps = preferences.disabledApps.state(emptySet())
    val normalOnlyApps = preferences.normalOnlyApps.state(emptySet())
    val eventEnabled = eventPreferences.enabled.state(emptyMap())
    val eventDurations = eventPreferences.durations.state(emptyMap())
    val eventColors = eventPreferences.colors.state(emptyMap())
    val eventAnimatedIcons = eventPreferences.animatedIcons.state(emptyMap())
    val eventAnimatedIconLoops = eventPreferences.animatedIconLoops.state(emptyMap())
    /**
     * The defaults before loading are off, the PRIMARY role and full opacity.
     */
    val eventDynamicColor = eventPreferences.dynamicColor.state(false)
    val eventDynamicColorRole = eventPreferences.dynamicColorRole.state(DynamicRole.PRIMARY)
    val eventDynamicColorOpacity = eventPreferences.dynamicColorOpacity.state(1f)

    /**
     * Eagerly starts collecting at once and goes on until viewModelScope ends. The initial value
     * holds only until the first emission.
     */
    private fun <T> Flow<T>.state(initial: T): StateFlow<T> =
        stateIn(viewModelScope, SharingStarted.Eagerly, initial)

    /**
     * Unlike the setters, this suspends, so it is called from a coroutine; it writes only the
     * stores named in jsonSections.
     */
    suspend fun getSettingsAsJsonString(): String = JsonSettings.export(jsonSections)

    /**
     * The write finishes after this returns, so the matching StateFlow shows the old value until
     * the store emits.
     */
    fun setTheme(theme: AppTheme) { viewModelScope.launch { themePreferences.setTheme(theme) } }
    fun setTileEnabled(tile: DynamicTile, enabled: Boolean) { viewModelScope.launch { tilePreferences.setEnabled(tile, enabled) } }

    // The ui/*.kt extensions with the same names are imported under other names: a member shadows
    // an extension, and those are suspend, which click handlers cannot call.
    fun resetEventColor(type: SystemEventType) { viewModelScope.launch { resetEventColorNow(type) } }
    fun resetIcon(type: SystemEventType) { viewModelScope.launch { resetIconNow(type) } }
    fun setEventAnimatedIcon(type: SystemEventType, enabled: Boolean) { viewModelScope.launch { setEventAnimatedIconNow(type, enabled) } }
    fun setEventAnimatedIconLoop(type: SystemEventType, loop: Boolean) { viewModelScope.launch { setEventAnimatedIconLoopNow(type, loop) } }
    /**
     * These four pass this view model to their helpers, together with the type and the value.
     */
    fun setEventColor(type: SystemEventType, color: CutoutColor) { viewModelScope.launch { setEventColorFor(type, this@AppViewModel, color) } }
    fun setEventEnabled(type: SystemEventType, enabled: Boolean) { viewModelScope.launch { setEventEnabledFor(type, this@AppViewModel, enabled) } }
    fun setImageIcon(type: SystemEventType, uri: String) { viewModelScope.launch { setImageIconFor(type, this@AppViewModel, uri) } }
    fun setMaterialIcon(type: SystemEventType, iconName: String) { viewModelScope.launch { setMaterialIconFor(type, this@AppViewModel, iconName) } }
    /**
     * Takes seconds. resetEventDuration clears the stored value instead of writing a default.
     */
    fun setEventDuration(type: SystemEventType, seconds: Int) { viewModelScope.launch { eventPreferences.setDuration(type, seconds) } }
    fun resetEventDuration(type: SystemEventType) { viewModelScope.launch { eventPreferences.clearDuration(type) } }
    fun setEventDynamicColor(enabled: Boolean) { viewModelScope.launch { eventPreferences.setDynamicColor(enabled) } }
    fun setEventDynamicColorRole(role: DynamicRole) { viewModelScope.launch { eventPreferences.setDynamicColorRole(role) } }
    /**
     * The opacity starts at 1f.
     */
    fun setEventDynamicColorOpacity(opacity: Float) { viewModelScope.launch { eventPreferences.setDynamicColorOpacity(opacity) } }

    /**
     * Both per-app settings are keyed by package name.
     */
    fun setAppEnabled(packageName: String, enabled: Boolean) { viewModelScope.launch { preferences.setAppEnabled(packageName, enabled) } }
    fun setAppNormalOnly(packageName: String, normalOnly: Boolean) { viewModelScope.launch { preferences.setAppNormalOnly(packageName, normalOnly) } }

    fun setShowsWhenEmpty(enabled: Boolean) { viewModelScope.launch { behaviourPreferences.setShowsWhenEmpty(enabled) } }
    fun setShowsWhenEmptyShowIcon(enabled: Boolean) { viewModelScope.launch { behaviourPreferences.setShowsWhenEmptyShowIcon(enabled) } }
    fun setShowsWhenEmptyIcon(icon: IconSource) { viewModelScope.launch { behaviourPreferences.setShowsWhenEmptyIcon(icon) } }
    /**
     * A null colour is passed on to the store as it is, and so is a null package in
     * setShowsWhenEmptyClickPackage.
     */
    fun setShowsWhenEmptyIconColor(color: CutoutColor?) { viewModelScope.launch { behaviourPreferences.setShowsWhenEmptyIconColor(color) } }
    fun setShowsWhenEmptyClickAction(action: EmptyClickAction) { viewModelScope.launch { behaviourPreferences.setShowsWhenEmptyClickAction(action) } }
    fun setShowsWhenEmptyClickPackage(packageName: String?) { viewModelScope.launch { behaviourPreferences.setShowsWhenEmptyClickPackage(packageName) } }
    /**
     * The whole list is written at once, so its order and any removals are exactly what the caller
     * passes.
     */
    fun setCenterShortcuts(shortcuts: List<CenterShortcut>) { viewModelScope.launch { behaviourPreferences.setCenterShortcuts(shortcuts) } }
    fun setCenterShowLabels(enabled: Boolean) { viewModelScope.launch { behaviourPreferences.setCenterShowLabels(enabled) } }
    fun setCenterFillContainers(enabled: Boolean) { viewModelScope.launch { behaviourPreferences.setCenterFillContainers(enabled) } }
    fun setCenterThemedIcons(enabled: Boolean) { viewModelScope.launch { behaviourPreferences.setCenterThemedIcons(enabled) } }

    /**
     * The normal and expanded states each keep their own fill.
     */
    fun setBackgroundNormal(fill: CutoutFill) { viewModelScope.launch { appearancePreferences.setBackgroundNormal(fill) } }
    fun setBackgroundExpanded(fill: CutoutFill) { viewModelScope.launch { appearancePreferences.setBackgroundExpanded(fill) } }

    /**
     * Each music setting goes to its own store call.
     */
    fun setMusicRotateAlbumArt(enabled: Boolean) { viewModelScope.launch { musicPreferences.setRotateAlbumArt(enabled) } }
    fun setMusicAlbumArtStroke(enabled: Boolean) { viewModelScope.launch { musicPreferences.setAlbumArtStroke(enabled) } }
    fun setMusicAlbumArtStrokeColor(color: CutoutColor?) { viewModelScope.launch { musicPreferences.setAlbumArtStrokeColor(color) } }
}
