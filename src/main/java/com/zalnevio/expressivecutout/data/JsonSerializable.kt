package com.zalnevio.expressivecutout.data

import org.json.JSONException

/**
 * Interface for data classes that support JSON serialization/deserialization.
 * Provides a mechanism for exporting and importing data as JSON strings.
 */
interface JsonSerializable {

    /**
     * Converts the data object to a JSON string.
     *
     * @return JSON string representation of this object
     * @throws JSONException if serialization fails
     */
    @Throws(JSONException::class)
    suspend fun toJson(): String

    /**
     * Populates this object from a JSON string.
     *
     * @param json JSON string containing the serialized data
     * @throws JSONException if deserialization fails or JSON is invalid
     */
    @Throws(JSONException::class)
    suspend fun fromJson(json: String)
}
