package com.zalnevio.expressivecutout.ui

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Shield
import androidx.compose.material.icons.rounded.Tune
import androidx.compose.ui.graphics.vector.ImageVector

import com.zalnevio.expressivecutout.R

/**
 * Üst düzey sekmeler: ayarlar, izinler ve profil. Her biri bir etiket ve bir simgeyle gösterilir.
 */
enum class HomeTab(@StringRes val labelRes: Int, val icon: ImageVector) {
    /**
     * Entry order sets ordinal and entries order, so reordering changes anything indexed by them.
     */
    Settings(R.string.nav_settings, Icons.Rounded.Tune),
    Permissions(R.string.nav_permissions, Icons.Rounded.Shield),
    Profile(R.string.nav_profile, Icons.Rounded.Person),
}
