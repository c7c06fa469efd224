package com.zalnevio.expressivecutout.data

import org.json.JSONException
import org.json.JSONObject

/** Settings export and import: one JSON object holding each section's JSON under its name. */
object JsonSettings {
    enum class ImportResult { SUCCESS, INVALID, ERROR }

    suspend fun export(sections: Map<String, JsonSerializable>): String {
        val root = JSONObject()
        for ((name, section) in sections) root.put(name, JSONObject(section.toJson()))
        return root.toString(2)
    }

    /**
     * Sections missing from [json] keep their settings. Sections are applied in order, so a failure
     * part-way leaves the earlier ones imported.
     */
    suspend fun import(json: String, sections: Map<String, JsonSerializable>): ImportResult =
        try {
            val root = JSONObject(json)
            for ((name, section) in sections) {
                root.optJSONObject(name)?.let { section.fromJson(it.toString()) }
            }
            ImportResult.SUCCESS
        } catch (e: JSONException) {
            ImportResult.INVALID
        } catch (e: Exception) {
            ImportResult.ERROR
        }
}
