/*
 * Builds the expanded empty island from the given shortcut list. Each shortcut becomes a
 * fixed-width tappable cell in a wrapping row, with an icon and an optional label. CenterIcon
 * loads an app's own icon off the composition and shows a stock vector until that arrives. The
 * row's measured height goes back to the caller through onHeightChange.
 */
package com.zalnevio.expressivecutout.overlay

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalnevio.expressivecutout.data.CenterShortcut
import kotlin.math.roundToInt

/**
 * The expanded empty island: its shortcuts in wrapping rows, each an icon (an app's own, themed
 * when [centerThemedIcons]) in a filled container when [centerFillContainers], labelled when
 * [centerShowLabels]. Reports its full height in dp, so the island can grow to it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun CenterContent(
    centerShortcuts: List<CenterShortcut>,
    centerShowLabels: Boolean,
    centerFillContainers: Boolean,
    centerThemedIcons: Boolean,
    onHeightChange: (Int) -> Unit,
    onShortcut: (CenterShortcut) -> Unit,
) {
    // Density turns the measured pixel height into dp. For example, 300px at density 2 reports
    // 150.
    val density = LocalDensity.current
    // With unbounded wrapContentHeight the rows are measured at their full height even when the
    // island is shorter. Because onSizeChanged comes before padding, the 16dp padding counts in
    // the height.
    FlowRow(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight(Alignment.Top, unbounded = true)
            .onSizeChanged { onHeightChange(with(density) { it.height.toDp().value.roundToInt() }) }
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The cell is clipped before it is made clickable, so the touch ripple keeps the rounded
        // shape.
        centerShortcuts.forEach { shortcut ->
            Column(
                Modifier.width(64.dp).clip(RoundedCornerShape(16.dp)).clickable { onShortcut(shortcut) }.padding(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val container = if (centerFillContainers) Modifier.background(Color.White.copy(alpha = 0.15f), RoundedCornerShape(14.dp)) else Modifier
                // One label serves both as the icon's content description and as the visible text.
                val label = centerLabel(shortcut)
                Column(container.padding(10.dp)) { CenterIcon(shortcut, centerThemedIcons, label) }
                if (centerShowLabels) Text(label, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

/**
 * produceState is keyed on shortcut and themed, so a change to either starts a new load. It starts
 * at null, so the stock icon shows until the app icon arrives, and a shortcut that is not an app
 * never loads one.
 */
@Composable
private fun CenterIcon(shortcut: CenterShortcut, themed: Boolean, label: String) {
    val context = LocalContext.current
    val appIcon by produceState<LoadedAppIcon?>(null, shortcut, themed) {
        value = (shortcut as? CenterShortcut.LaunchApp)?.let { loadAppIcon(context, it.packageName, themed) }
    }
    val icon = appIcon
    // A monochromatic app icon is tinted with the current content colour, so it matches the vector
    // icons.
    if (icon != null) {
        Image(
            icon.bitmap,
            label,
            Modifier.size(28.dp),
            colorFilter = if (icon.monochromatic) ColorFilter.tint(LocalContentColor.current) else null,
        )
    } else {
        // The stock vector from CenterShortcutCatalog is shown for built-in shortcuts and for app
        // icons that have not loaded.
        Icon(CenterShortcutCatalog.iconFor(shortcut), label, Modifier.size(28.dp))
    }
}

/**
 * This is composable because stringResource and LocalContext can only be read during composition.
 * An app shortcut is labelled by appLabelOrPackage from its package name.
 */
@Composable
private fun centerLabel(shortcut: CenterShortcut): String = when (shortcut) {
    is CenterShortcut.LaunchApp -> appLabelOrPackage(shortcut.packageName, LocalContext.current)
    is CenterShortcut.Global -> stringResource(shortcut.action.labelRes)
    is CenterShortcut.Panel -> stringResource(shortcut.panel.labelRes)
}
