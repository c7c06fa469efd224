/*
 * Turns each raw Preferences snapshot into a complete AppearanceSettings, so consumers never see a
 * missing key. Each field is read on its own: booleans and numbers fall back to literal defaults,
 * and styles and colors go through their type's deserialize, with the DEFAULT_ constants on
 * AppearanceSettings used when parsing yields null. Numbers are clamped again here, so any
 * out-of-range stored value still reaches the UI in range.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * map reruns this whole build on every store emission and keeps no state between snapshots.
 */
internal fun Flow<Preferences>.toAppearanceSettings(): Flow<AppearanceSettings> = map { prefs ->
    val shadowEnabled = prefs[AppearancePreferences.SHADOW_ENABLED] ?: true
    val strokeEnabled = prefs[AppearancePreferences.STROKE_ENABLED] ?: false
    // A missing width gives 2, a stored 20 reads as 8, and 0 reads as 1.
    val strokeWidth = (prefs[AppearancePreferences.STROKE_WIDTH] ?: 2).coerceIn(1, 8)
    // Missing opacity means fully opaque; a stored -0.3 reads as 0.
    val strokeOpacity = (prefs[AppearancePreferences.STROKE_OPACITY] ?: 1f).coerceIn(0f, 1f)
    val strokeColor = CutoutColor.deserialize(prefs[AppearancePreferences.STROKE_COLOR])
        ?: AppearanceSettings.DEFAULT_STROKE_COLOR

    // No default constant is applied here, so the text color passes on exactly as deserialize
    // returns it.
    val textColor = CutoutColor.deserialize(prefs[AppearancePreferences.TEXT_COLOR])

    val showSourceAppName = prefs[AppearancePreferences.SHOW_SOURCE_APP_NAME] ?: true
    val showTimestamp = prefs[AppearancePreferences.SHOW_TIMESTAMP] ?: true
    val showFullNotificationText = prefs[AppearancePreferences.SHOW_FULL_NOTIFICATION_TEXT] ?: true
    val preferDynamicIconColor = prefs[AppearancePreferences.PREFER_DYNAMIC_ICON_COLOR] ?: false

    // Fall back to the shared background color when no per-state fill is stored.
    val backgroundNormal = (CutoutFill.deserialize(
        prefs[AppearancePreferences.BACKGROUND_NORMAL] ?: prefs[AppearancePreferences.BACKGROUND_COLOR],
    ) ?: AppearanceSettings.DEFAULT_BACKGROUND_FILL)
    // A per-state value that is stored but fails to parse does not fall back to the legacy color,
    // because the elvis picks the string before parsing, so it goes straight to
    // DEFAULT_BACKGROUND_FILL.
    val backgroundExpanded = (CutoutFill.deserialize(
        prefs[AppearancePreferences.BACKGROUND_EXPANDED] ?: prefs[AppearancePreferences.BACKGROUND_COLOR],
    ) ?: AppearanceSettings.DEFAULT_BACKGROUND_FILL)

    // No default is applied to the button colors here; each is passed on as deserialize returns
    // it.
    val sendButtonColor = CutoutColor.deserialize(prefs[AppearancePreferences.SEND_BUTTON_COLOR])
    val cancelButtonColor = CutoutColor.deserialize(prefs[AppearancePreferences.CANCEL_BUTTON_COLOR])
    val actionButtonStyle = ActionButtonStyle.deserialize(prefs[AppearancePreferences.ACTION_BUTTON_STYLE])
        ?: AppearanceSettings.DEFAULT_ACTION_BUTTON_STYLE
    val actionButtonColor = CutoutColor.deserialize(prefs[AppearancePreferences.ACTION_BUTTON_COLOR])
    // A missing height gives 44, a stored 30 reads as 36, and 60 reads as 56.
    val actionButtonHeight = (prefs[AppearancePreferences.ACTION_BUTTON_HEIGHT] ?: 44).coerceIn(36, 56)
    val actionButtonAlignment = ActionButtonAlignment.deserialize(prefs[AppearancePreferences.ACTION_BUTTON_ALIGNMENT])
        ?: AppearanceSettings.DEFAULT_ACTION_BUTTON_ALIGNMENT
    val replyInputStyle = ReplyInputStyle.deserialize(prefs[AppearancePreferences.REPLY_INPUT_STYLE])
        ?: AppearanceSettings.DEFAULT_REPLY_INPUT_STYLE
    val cancelOnLeft = prefs[AppearancePreferences.CANCEL_ON_LEFT] ?: false
    val sentAlignment = SentAlignment.deserialize(prefs[AppearancePreferences.SENT_ALIGNMENT])
        ?: AppearanceSettings.DEFAULT_SENT_ALIGNMENT
    // Matching by exact name with firstOrNull makes an unknown or renamed value fall back to the
    // default instead of throwing as valueOf would.
    val pageTransitionStyle = prefs[AppearancePreferences.PAGE_TRANSITION_STYLE]
        ?.let { stored -> PageTransitionStyle.entries.firstOrNull { it.name == stored } }
        ?: AppearanceSettings.DEFAULT_PAGE_TRANSITION_STYLE

    // Named arguments keep each value bound to its field even if the constructor's parameter order
    // changes.
    AppearanceSettings(
        shadowEnabled = shadowEnabled,
        strokeEnabled = strokeEnabled,
        strokeWidth = strokeWidth,
        strokeOpacity = strokeOpacity,
        strokeColor = strokeColor,
        textColor = textColor,
        showSourceAppName = showSourceAppName,
        showTimestamp = showTimestamp,
        showFullNotificationText = showFullNotificationText,
        preferDynamicIconColor = preferDynamicIconColor,
        backgroundNormal = backgroundNormal,
        backgroundExpanded = backgroundExpanded,
        sendButtonColor = sendButtonColor,
        cancelButtonColor = cancelButtonColor,
        actionButtonStyle = actionButtonStyle,
        actionButtonColor = actionButtonColor,
        actionButtonHeight = actionButtonHeight,
        actionButtonAlignment = actionButtonAlignment,
        replyInputStyle = replyInputStyle,
        cancelOnLeft = cancelOnLeft,
        sentAlignment = sentAlignment,
        pageTransitionStyle = pageTransitionStyle,
    )
}
