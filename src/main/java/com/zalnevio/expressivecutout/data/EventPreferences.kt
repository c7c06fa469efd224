/*
 * Stores per-event settings and the shared dynamic-colour options in the "event_prefs" Preferences
 * DataStore, and exports or restores them as JSON. The key builders make one key per setting and
 * event, the read flows are all built over the same store data, and each setter or clearer runs
 * one edit transaction. toJson takes the current value of every flow once, while fromJson parses
 * the text and applies every section inside a single edit through FromJsonUpdate.
 */
package com.zalnevio.expressivecutout.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.zalnevio.expressivecutout.core.SystemEventType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.json.JSONObject

// ── DataStores ────────────────────────────────────────────────────────────────

val Context.eventDataStore: DataStore<Preferences> by preferencesDataStore(name = "event_prefs")

/**
 * Per-event settings (enabled, duration, colour, animated icon and its loop) and the shared
 * dynamic-colour options. Per-event keys carry the event's name, so absent keys mean "not set".
 */
class EventPreferences(private val context: Context) : JsonSerializable {
    // The shared options use fixed key names rather than per-event ones, so one stored value
    // applies to every event.
    companion object {
        val DYNAMIC_COLOR_KEY = booleanPreferencesKey("event_dynamic_color")
        val DYNAMIC_COLOR_ROLE_KEY = stringPreferencesKey("event_dynamic_color_role")
        val DYNAMIC_COLOR_OPACITY_KEY = floatPreferencesKey("event_dynamic_color_opacity")
    }

    // Each key name ends with the enum constant's name, such as event_enabled_ followed by the
    // name, so renaming a SystemEventType constant leaves values stored under the old name unread.
    fun getEnabledKey(type: SystemEventType) = booleanPreferencesKey("event_enabled_${type.name}")
    fun getDurationKey(type: SystemEventType) = intPreferencesKey("event_duration_${type.name}")
    fun getAnimatedKey(type: SystemEventType) = booleanPreferencesKey("event_animated_${type.name}")
    fun getLoopKey(type: SystemEventType) = booleanPreferencesKey("event_loop_${type.name}")
    fun getColorKey(type: SystemEventType) = stringPreferencesKey("event_color_${type.name}")

    // All eight flows read the one data stream of eventDataStore, and the map-valued flows and the
    // role flow also receive this instance.
    val enabled: Flow<Map<SystemEventType, Boolean>> = EnabledFlow(context.eventDataStore.data, this)
    val durations: Flow<Map<SystemEventType, Int>> = DurationsFlow(context.eventDataStore.data, this)
    val colors: Flow<Map<SystemEventType, CutoutColor>> = ColorsFlow(context.eventDataStore.data, this)
    val animatedIcons: Flow<Map<SystemEventType, Boolean>> = AnimatedFlow(context.eventDataStore.data, this)
    val animatedIconLoops: Flow<Map<SystemEventType, Boolean>> = LoopFlow(context.eventDataStore.data, this)
    val dynamicColor: Flow<Boolean> = DynamicColorFlow(context.eventDataStore.data)
    val dynamicColorRole: Flow<DynamicRole> = DynamicRoleFlow(context.eventDataStore.data, this)
    val dynamicColorOpacity: Flow<Float> = DynamicColorOpacityFlow(context.eventDataStore.data)

    // Each setter is a single DataStore transaction and returns the Preferences snapshot that the
    // edit produced.
    suspend fun setEnabled(type: SystemEventType, enabled: Boolean): Preferences =
        context.eventDataStore.edit { it[getEnabledKey(type)] = enabled }

    suspend fun setDuration(type: SystemEventType, seconds: Int): Preferences =
        context.eventDataStore.edit { it[getDurationKey(type)] = seconds }

    /** Back to the island's normal duration. */
    suspend fun clearDuration(type: SystemEventType): Preferences =
        context.eventDataStore.edit { it.remove(getDurationKey(type)) }

    // Stored as the string from CutoutColor.serialize(), the same form toJson exports under
    // "colors".
    suspend fun setColor(type: SystemEventType, color: CutoutColor): Preferences =
        context.eventDataStore.edit { it[getColorKey(type)] = color.serialize() }

    /** Back to the event's accent. */
    suspend fun clearColor(type: SystemEventType): Preferences =
        context.eventDataStore.edit { it.remove(getColorKey(type)) }

    suspend fun setAnimatedIcon(type: SystemEventType, enabled: Boolean): Preferences =
        context.eventDataStore.edit { it[getAnimatedKey(type)] = enabled }

    suspend fun setAnimatedIconLoop(type: SystemEventType, enabled: Boolean): Preferences =
        context.eventDataStore.edit { it[getLoopKey(type)] = enabled }

    // The shared options are written by update objects invoked on the mutable preferences, not by
    // direct key assignment.
    suspend fun setDynamicColor(enabled: Boolean): Preferences =
        context.eventDataStore.edit { SetDynamicColorUpdate(enabled)(it) }

    suspend fun setDynamicColorRole(role: DynamicRole): Preferences =
        context.eventDataStore.edit { SetDynamicColorRoleUpdate(role)(it) }

    suspend fun setDynamicColorOpacity(opacity: Float): Preferences =
        context.eventDataStore.edit { SetDynamicColorOpacityUpdate(opacity)(it) }

    /** The shape [fromJson] reads: one object per setting keyed by event name, plus the dynamic colour. */
    override suspend fun toJson(): String = JSONObject().apply {
        // first() suspends until the store yields its current value, and mapKeys swaps enum keys
        // for their names so JSONObject gets string keys.
        put("enabled", JSONObject(enabled.first().mapKeys { it.key.name }))
        put("durations", JSONObject(durations.first().mapKeys { it.key.name }))
        put("animated", JSONObject(animatedIcons.first().mapKeys { it.key.name }))
        put("loops", JSONObject(animatedIconLoops.first().mapKeys { it.key.name }))
        put("colors", JSONObject(colors.first().map { it.key.name to it.value.serialize() }.toMap()))
        put("dynamicColor", dynamicColor.first())
        put("dynamicColorRole", dynamicColorRole.first().name)
        // Converted to Double so the numeric put(String, double) overload is chosen instead of
        // put(String, Object) with a boxed Float.
        put("dynamicColorOpacity", dynamicColorOpacity.first().toDouble())
    }.toString()

    override suspend fun fromJson(json: String) {
        // A malformed string throws JSONException here, before the store is touched.
        val o = JSONObject(json)
        // Every section is applied inside one edit, so the import commits as a whole or not at all
        // if the update throws; optJSONObject gives null for a section that is missing or not an
        // object.
        context.eventDataStore.edit {
            FromJsonUpdate(
                o,
                this,
                o.optJSONObject("enabled"),
                o.optJSONObject("durations"),
                o.optJSONObject("animated"),
                o.optJSONObject("loops"),
                o.optJSONObject("colors"),
            )(it)
        }
    }
}
