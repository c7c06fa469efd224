package com.zalnevio.expressivecutout.overlay

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Bolt
import androidx.compose.material.icons.rounded.CameraAlt
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Lightbulb
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Pets
import androidx.compose.material.icons.rounded.Public
import androidx.compose.material.icons.rounded.Rocket
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.WbSunny
import androidx.compose.material.icons.rounded.Whatshot
import androidx.compose.ui.graphics.vector.ImageVector

/** The Material icons offered for custom icons, stored by key. */
internal val MaterialIcons: List<MaterialIconOption> = listOf(
    MaterialIconOption("star", Icons.Rounded.Star),
    MaterialIconOption("favorite", Icons.Rounded.Favorite),
    MaterialIconOption("bolt", Icons.Rounded.Bolt),
    MaterialIconOption("notifications", Icons.Rounded.Notifications),
    MaterialIconOption("music_note", Icons.Rounded.MusicNote),
    MaterialIconOption("camera", Icons.Rounded.CameraAlt),
    MaterialIconOption("home", Icons.Rounded.Home),
    MaterialIconOption("settings", Icons.Rounded.Settings),
    MaterialIconOption("lightbulb", Icons.Rounded.Lightbulb),
    MaterialIconOption("sunny", Icons.Rounded.WbSunny),
    MaterialIconOption("whatshot", Icons.Rounded.Whatshot),
    MaterialIconOption("rocket", Icons.Rounded.Rocket),
    MaterialIconOption("pets", Icons.Rounded.Pets),
    MaterialIconOption("public", Icons.Rounded.Public),
)

/** The icon stored under [key], or null for a key no longer offered. */
internal fun materialIconFor(key: String): ImageVector? = MaterialIcons.firstOrNull { it.key == key }?.icon
