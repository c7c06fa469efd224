/*
 * Writes the satellite position into mutable DataStore preferences, stored by its name string.
 */
package com.zalnevio.expressivecutout.data

import androidx.datastore.preferences.core.MutablePreferences

internal fun MutablePreferences.setSatellitePositionPreferences(position: SatellitePosition) {
    this[BehaviourPreferences.SATELLITE_POSITION] = position.name
}
