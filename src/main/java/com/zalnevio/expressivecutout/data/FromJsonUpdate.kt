/*
 * Applies an imported JSON configuration to mutable preferences in one pass. The root object and
 * its per-event sections arrive separately; a null section leaves every stored value of that kind
 * untouched, while a present section is read for each SystemEventType under its enum name. After
 * the per-event loop, the root object supplies the optional global dynamic color flag, role and
 * opacity. Its suspend invoke on MutablePreferences matches the shape of the transform that
 * DataStore's edit takes.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences
import com.zalnevio.expressivecutout.core.SystemEventType
import org.json.JSONObject

class FromJsonUpdate(
    private val obj: JSONObject,
    private val eventPreferences: EventPreferences,
    private val enabled: JSONObject?,
    private val durations: JSONObject?,
    private val animated: JSONObject?,
    private val loops: JSONObject?,
    private val colors: JSONObject?,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        for (type in SystemEventType.entries) {
            val name = type.name

            // Unlike the other sections, an enabled section lacking an event writes true instead
            // of removing the key, the same default EnabledCollector reads for an unset key.
            enabled?.let { preferences[eventPreferences.getEnabledKey(type)] = it.optBoolean(name, true) }

            // A section that is present but lacks an entry clears the stored override for that event.
            if (durations != null) {
                if (durations.has(name))
                    // getInt and getBoolean throw JSONException when a value cannot be coerced,
                    // which stops the update partway through.
                    preferences[eventPreferences.getDurationKey(type)] = durations.getInt(name)
                else
                    preferences.remove(eventPreferences.getDurationKey(type))
            }

            if (animated != null) {
                if (animated.has(name))
                    preferences[eventPreferences.getAnimatedKey(type)] = animated.getBoolean(name)
                else
                    preferences.remove(eventPreferences.getAnimatedKey(type))
            }

            loops?.let {
                if (it.has(name))
                    preferences[eventPreferences.getLoopKey(type)] = it.getBoolean(name)
                else
                    preferences.remove(eventPreferences.getLoopKey(type))
            }

            if (colors != null) {
                // A JSON null entry is handled like a missing one, and so is any string
                // CutoutColor.deserialize maps to null; both remove the stored color. A parsed
                // color is stored in its re-serialized form.
                val color = if (colors.has(name) && !colors.isNull(name))
                    CutoutColor.deserialize(colors.optString(name))
                else null
                val key = eventPreferences.getColorKey(type)
                if (color == null) preferences.remove(key)
                else preferences[key] = color.serialize()
            }
        }

        // Each global setting is written only when its key is present, so a file without it keeps
        // the stored value.
        if (obj.has("dynamicColor")) {
            preferences[EventPreferences.DYNAMIC_COLOR_KEY] = obj.getBoolean("dynamicColor")
        }
        // Unknown role names are ignored and leave the stored role unchanged.
        if (obj.has("dynamicColorRole") && !obj.isNull("dynamicColorRole")) {
            runCatching { DynamicRole.valueOf(obj.optString("dynamicColorRole")) }
                .getOrNull()
                ?.let { preferences[EventPreferences.DYNAMIC_COLOR_ROLE_KEY] = it.name }
        }
        // Opacity is clamped into 0..1, so 1.4 is stored as 1.0 and -0.2 as 0.0; a non-numeric
        // value makes getDouble throw.
        if (obj.has("dynamicColorOpacity")) {
            preferences[EventPreferences.DYNAMIC_COLOR_OPACITY_KEY] =
                obj.getDouble("dynamicColorOpacity").toFloat().coerceIn(0f, 1f)
        }
    }
}
