/*
 * Exposes the music tile's options as one Flow of MusicTileSettings read from the
 * "music_tile_prefs" DataStore, and writes three of those options back. Each new Preferences
 * snapshot from DataStore is mapped onto a default MusicTileSettings, so absent keys keep their
 * defaults. Every setter commits through DataStore's edit, after which the settings flow emits a
 * rebuilt value.
 */
package com.zalnevio.expressivecutout.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.preferencesDataStore

/**
 * The music tile's preferences. Used as a DataStore delegate extension on [Context];
 * the name is stable across launches so preferences persist.
 */
private val Context.musicTileDataStore: DataStore<Preferences> by
    preferencesDataStore(name = "music_tile_prefs")

class MusicTilePreferences(private val context: Context) {
    // The key name strings are what is persisted, so renaming one orphans the value already stored
    // under the old name and that option falls back to its default.
    private companion object {
        val EXPAND_ON_PLAY = booleanPreferencesKey("expand_on_play")
        val SHOW_ALBUM_ART = booleanPreferencesKey("show_album_art")
        val ROTATE_ALBUM_ART = booleanPreferencesKey("rotate_album_art")
        val ALBUM_ART_STROKE = booleanPreferencesKey("album_art_stroke")
        val ALBUM_ART_STROKE_COLOR = stringPreferencesKey("album_art_stroke_color")
        val SHOW_CONTROLS = booleanPreferencesKey("show_controls")
        val SHOW_PROGRESS = booleanPreferencesKey("show_progress")
        val VISIBLE_IN_PLAYER = booleanPreferencesKey("visible_in_player")
    }

    /** The button styles are not stored; they keep their defaults. */
    val settings: Flow<MusicTileSettings> = context.musicTileDataStore.data.map { prefs ->
        val defaults = MusicTileSettings()
        // Starting from copy means any field not listed here keeps its constructor default.
        defaults.copy(
            expandOnPlay = prefs[EXPAND_ON_PLAY] ?: defaults.expandOnPlay,
            showAlbumArt = prefs[SHOW_ALBUM_ART] ?: defaults.showAlbumArt,
            rotateAlbumArt = prefs[ROTATE_ALBUM_ART] ?: defaults.rotateAlbumArt,
            albumArtStroke = prefs[ALBUM_ART_STROKE] ?: defaults.albumArtStroke,
            albumArtStrokeColor = CutoutColor.deserialize(prefs[ALBUM_ART_STROKE_COLOR]),
            showControls = prefs[SHOW_CONTROLS] ?: defaults.showControls,
            showProgress = prefs[SHOW_PROGRESS] ?: defaults.showProgress,
            visibleInPlayer = prefs[VISIBLE_IN_PLAYER] ?: defaults.visibleInPlayer,
        )
    }

    // edit suspends until the change is written and returns the resulting snapshot; callers may
    // ignore it and observe settings instead.
    suspend fun setRotateAlbumArt(enabled: Boolean): Preferences =
        context.musicTileDataStore.edit { it[ROTATE_ALBUM_ART] = enabled }

    suspend fun setAlbumArtStroke(enabled: Boolean): Preferences =
        context.musicTileDataStore.edit { it[ALBUM_ART_STROKE] = enabled }

    /** Null removes the colour, so the stroke follows the tile's accent again. */
    suspend fun setAlbumArtStrokeColor(color: CutoutColor?): Preferences =
        context.musicTileDataStore.edit {
            // Removing the key, rather than storing some marker, makes the settings flow pass null
            // to deserialize.
            if (color == null) it.remove(ALBUM_ART_STROKE_COLOR) else it[ALBUM_ART_STROKE_COLOR] = color.serialize()
        }
}
