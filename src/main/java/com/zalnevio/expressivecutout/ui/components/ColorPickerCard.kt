/*
 * Builds a card of swatches for choosing a CutoutColor, where null stands for the caller's
 * default. Which swatch is marked is worked out from selectedColor on each recomposition. The
 * default swatch matches null and the dynamic swatches match by equality with CutoutColor.Dynamic.
 * The presets match by comparing the Solid's ARGB. A Solid whose ARGB is outside the presets is
 * shown on the custom swatch, which opens CustomColorDialog. The card holds only the dialog's open
 * flag; the chosen colour lives with the caller.
 */
package com.zalnevio.expressivecutout.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.R
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.DynamicRole
import com.zalnevio.expressivecutout.overlay.resolve
import com.zalnevio.expressivecutout.ui.screen.AccentColors
import com.zalnevio.expressivecutout.ui.screen.ColorSwatch
import com.zalnevio.expressivecutout.ui.screen.CustomColorDialog
import com.zalnevio.expressivecutout.ui.screen.CustomColorSwatch
import com.zalnevio.expressivecutout.ui.screen.NeutralColors

/**
 * Picks a [CutoutColor] or none: the first swatch is the default (reported as null and drawn in
 * [defaultDisplayColor]), then the dynamic roles, a custom colour and the presets. A solid colour
 * that is none of the presets counts as the custom one.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ColorPickerCard(
    title: String,
    selectedColor: CutoutColor?,
    onColorSelected: (CutoutColor?) -> Unit,
    defaultLabel: String,
    defaultDisplayColor: Color,
    topPadding: Dp = 0.dp,
) {
    // Held with remember, not rememberSaveable, so an open dialog is not restored when the
    // composition is recreated.
    var showPicker by remember { mutableStateOf(false) }
    // Null for the default and the dynamic choices, so no preset swatch matches them and custom
    // stays null too.
    val solid = (selectedColor as? CutoutColor.Solid)?.argb
    // For example, a Solid equal to an AccentColors entry gives custom = null and marks that
    // accent swatch, while any ARGB not among the neutrals or accents becomes the custom colour.
    // The combined preset list is rebuilt on each recomposition.
    val custom = solid?.takeIf { it !in NeutralColors.map { n -> n.first } + AccentColors }
    Card(
        modifier = Modifier.fillMaxWidth().padding(top = topPadding),
        shape = RoundedCornerShape(32.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            FlowRow {
                // The default swatch reports null, not a colour, so the meaning of the default
                // stays with the caller. defaultDisplayColor only paints it.
                ColorSwatch(defaultDisplayColor, selectedColor == null, { onColorSelected(null) }, contentDescription = defaultLabel)
                listOf(
                    DynamicRole.PRIMARY to R.string.cd_color_dynamic_primary,
                    DynamicRole.SECONDARY to R.string.cd_color_dynamic_secondary,
                    DynamicRole.TERTIARY to R.string.cd_color_dynamic_tertiary,
                ).forEach { (role, cd) ->
                    val dynamic = CutoutColor.Dynamic(role)
                    // Each dynamic swatch is painted with resolve's result for its role and is
                    // marked only when selectedColor equals that same Dynamic value.
                    ColorSwatch(resolve(dynamic), selectedColor == dynamic, { onColorSelected(dynamic) }, contentDescription = stringResource(cd))
                }
                // Receives null unless the selection is a custom solid. Tapping it opens the
                // dialog and selects nothing until the dialog confirms.
                CustomColorSwatch(custom?.let { Color(it) }) { showPicker = true }
                NeutralColors.forEach { (argb, cd) ->
                    ColorSwatch(Color(argb), solid == argb, { onColorSelected(CutoutColor.Solid(argb)) }, contentDescription = stringResource(cd))
                }
                // Accent presets get no content description, unlike the neutrals, which carry a
                // string resource each.
                AccentColors.forEach { argb ->
                    ColorSwatch(Color(argb), solid == argb, { onColorSelected(CutoutColor.Solid(argb)) })
                }
            }
        }
    }
    if (showPicker) {
        // The dialog is seeded with custom, which is null when the current choice is a preset,
        // dynamic or the default. Confirm and dismiss both close it, and only confirm reports a
        // colour, always as a Solid.
        CustomColorDialog(custom, { showPicker = false; onColorSelected(CutoutColor.Solid(it)) }, { showPicker = false })
    }
}
