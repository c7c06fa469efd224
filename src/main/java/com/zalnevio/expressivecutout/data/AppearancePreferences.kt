/*
 * Persists the island's appearance settings in a Preferences DataStore named appearance_prefs and
 * exposes them as a stream. Reads go through settings, which maps each stored snapshot through
 * toAppearanceSettings to fill in defaults and clamp ranges. Each suspend setter runs one
 * DataStore edit, an atomic read-modify-write, and returns the Preferences snapshot as it stands
 * after that write. Most setters hand the key write to shared helpers, while the two background
 * setters write the serialized fill straight into their key. The keys sit in the companion so the
 * reader and the helpers address the same entries.
 */
package com.zalnevio.expressivecutout.data

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow

/**
 * The delegate must stay at top level so that one DataStore exists for this file per process,
 * because DataStore refuses two active instances on the same file.
 */
private val Context.appearanceDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "appearance_prefs",
)

/** The island's look. Setters write through the shared setter pieces, which hold the clamps. */
class AppearancePreferences(private val context: Context) {
    // The keys are public so the extension helpers and the reader in this package can use the same
    // entries as the setters.
    companion object {
        // Key names are what the store holds; renaming one loses that setting.
        val SHADOW_ENABLED = booleanPreferencesKey("shadow_enabled")
        val STROKE_ENABLED = booleanPreferencesKey("stroke_enabled")
        val SHOW_SOURCE_APP_NAME = booleanPreferencesKey("show_source_app_name")
        val SHOW_TIMESTAMP = booleanPreferencesKey("show_timestamp")
        val SHOW_FULL_NOTIFICATION_TEXT = booleanPreferencesKey("show_full_notification_text")
        val PREFER_DYNAMIC_ICON_COLOR = booleanPreferencesKey("prefer_dynamic_icon_color")
        val CANCEL_ON_LEFT = booleanPreferencesKey("cancel_on_left")
        /**
         * Int keys hold stroke width in dp and action button height; both are clamped again when
         * read.
         */
        val STROKE_WIDTH = intPreferencesKey("stroke_width")
        val ACTION_BUTTON_HEIGHT = intPreferencesKey("action_button_height")
        val STROKE_OPACITY = floatPreferencesKey("stroke_opacity")
        /**
         * String keys hold serialized colors, fills and styles; on read each is parsed by its
         * type's deserialize, except page transition style, which is matched by enum name.
         */
        val STROKE_COLOR = stringPreferencesKey("stroke_color")
        val TEXT_COLOR = stringPreferencesKey("text_color")
        val SEND_BUTTON_COLOR = stringPreferencesKey("send_button_color")
        val CANCEL_BUTTON_COLOR = stringPreferencesKey("cancel_button_color")
        val ACTION_BUTTON_COLOR = stringPreferencesKey("action_button_color")
        val BACKGROUND_NORMAL = stringPreferencesKey("background_normal")
        val BACKGROUND_EXPANDED = stringPreferencesKey("background_expanded")
        /** Legacy single background, only read: each state's own fill wins over it. */
        val BACKGROUND_COLOR = stringPreferencesKey("background_color")
        val ACTION_BUTTON_STYLE = stringPreferencesKey("action_button_style")
        val ACTION_BUTTON_ALIGNMENT = stringPreferencesKey("action_button_alignment")
        val REPLY_INPUT_STYLE = stringPreferencesKey("reply_input_style")
        val SENT_ALIGNMENT = stringPreferencesKey("sent_alignment")
        val PAGE_TRANSITION_STYLE = stringPreferencesKey("page_transition_style")
    }

    // Each collector first gets the current stored state, then a freshly built AppearanceSettings
    // after every edit.
    val settings: Flow<AppearanceSettings> = context.appearanceDataStore.data.toAppearanceSettings()

    // Each setter suspends until the edit is written, and a failed write surfaces as an exception
    // thrown from edit.
    suspend fun setShadowEnabled(enabled: Boolean): Preferences =
        context.appearanceDataStore.edit { setShadowEnabled(it, enabled) }

    suspend fun setStrokeEnabled(enabled: Boolean): Preferences =
        context.appearanceDataStore.edit { it.setStrokeEnabled(enabled) }

    suspend fun setStrokeWidth(widthDp: Int): Preferences =
        context.appearanceDataStore.edit { it.setStrokeWidth(widthDp) }

    suspend fun setStrokeOpacity(opacity: Float): Preferences =
        context.appearanceDataStore.edit { it.setStrokeOpacity(opacity) }

    suspend fun setStrokeColor(color: CutoutColor): Preferences =
        context.appearanceDataStore.edit { setStrokeColor(it, color) }

    // Null clears the stored text color instead of writing a value.
    suspend fun setTextColor(color: CutoutColor?): Preferences =
        context.appearanceDataStore.edit { it.setTextColor(color) }

    suspend fun setShowSourceAppName(enabled: Boolean): Preferences =
        context.appearanceDataStore.edit { setShowSourceAppName(it, enabled) }

    suspend fun setShowTimestamp(enabled: Boolean): Preferences =
        context.appearanceDataStore.edit { setShowTimestamp(it, enabled) }

    suspend fun setShowFullNotificationText(enabled: Boolean): Preferences =
        context.appearanceDataStore.edit { setShowFullNotificationText(it, enabled) }

    suspend fun setPreferDynamicIconColor(enabled: Boolean): Preferences =
        context.appearanceDataStore.edit { setPreferDynamicIconColor(it, enabled) }

    // The fill is serialized and written here directly, with no clamp, and once this key is set
    // the legacy background_color is no longer read for the normal state.
    suspend fun setBackgroundNormal(fill: CutoutFill): Preferences =
        context.appearanceDataStore.edit { it[BACKGROUND_NORMAL] = fill.serialize() }

    // Same as the normal fill, and it likewise stops the legacy color from applying to the
    // expanded state.
    suspend fun setBackgroundExpanded(fill: CutoutFill): Preferences =
        context.appearanceDataStore.edit { it[BACKGROUND_EXPANDED] = fill.serialize() }

    suspend fun setSendButtonColor(color: CutoutColor?): Preferences =
        context.appearanceDataStore.edit { setSendButtonColor(it, color) }

    suspend fun setCancelButtonOnLeft(onLeft: Boolean): Preferences =
        context.appearanceDataStore.edit { setCancelButtonOnLeft(it, onLeft) }

    suspend fun setReplyInputStyle(style: ReplyInputStyle): Preferences =
        context.appearanceDataStore.edit { setReplyInputStyle(it, style) }

    suspend fun setSentAlignment(alignment: SentAlignment): Preferences =
        context.appearanceDataStore.edit { setSentAlignment(it, alignment) }

    // The reader matches this key by enum name, so renaming a PageTransitionStyle constant resets
    // the saved choice to the default.
    suspend fun setPageTransitionStyle(style: PageTransitionStyle): Preferences =
        context.appearanceDataStore.edit { setPageTransitionStyle(it, style) }
}
