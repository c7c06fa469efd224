/*
 * Turns the stored theme choice into a light or dark Material colour scheme and wraps the given
 * content in it.
 */
package com.zalnevio.expressivecutout.ui.theme

import android.content.res.Configuration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * The app's Material theme for the chosen [theme]; SYSTEM follows the device's night mode.
 */
@Composable
fun AppTheme(theme: AppTheme, content: @Composable () -> Unit) {
    val dark = when (theme) {
        // Only the night bits of uiMode count, so UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED
        // both give light.
        AppTheme.SYSTEM -> (LocalContext.current.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        AppTheme.LIGHT -> false
        AppTheme.DARK -> true
    }
    MaterialTheme(colorScheme = if (dark) darkColorScheme() else lightColorScheme(), content = content)
}
