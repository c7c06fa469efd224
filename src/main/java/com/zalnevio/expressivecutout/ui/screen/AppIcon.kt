/*
 * Shows an app's icon in a 40dp circle, loading it in a coroutine. An empty Box of the same size
 * holds the space until the load finishes or if it yields null, so rows don't shift.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.overlay.LoadedAppIcon
import com.zalnevio.expressivecutout.overlay.loadAppIcon

/** An app's launcher icon, loaded off the first frame; the space stays empty until it is there. */
@Composable
fun AppIcon(packageName: String) {
    val context = LocalContext.current
    // produceState relaunches the load when packageName changes, and the value stays null until
    // loadAppIcon returns.
    val icon by produceState<LoadedAppIcon?>(null, packageName) { value = loadAppIcon(context, packageName, false) }
    val modifier = Modifier.size(40.dp).clip(CircleShape)
    icon?.let { Image(it.bitmap, null, modifier) } ?: Box(modifier)
}
