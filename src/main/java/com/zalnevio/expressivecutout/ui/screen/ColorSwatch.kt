/*
 * Draws one round, clickable colour choice that accessibility services treat as a radio button
 * whose selected state follows [selected]. CustomColorSwatch and DynamicSwatch both draw through
 * it.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * A round colour choice. The selected one gets a ring and, when it shows no [painter], a check
 * in a colour that stands out from [background].
 */
@Composable
fun ColorSwatch(
    background: Color,
    selected: Boolean,
    onClick: () -> Unit,
    painter: Painter? = null,
    contentDescription: String? = null,
) {
    // The padding comes before size, so each swatch takes 48dp with the 40dp circle centred in it.
    // Because clickable comes after clip, the press ripple stays inside the circle.
    Box(
        modifier = Modifier
            .padding(4.dp)
            .size(40.dp)
            .border(if (selected) 3.dp else 1.dp, MaterialTheme.colorScheme.outline, CircleShape)
            .clip(CircleShape)
            .background(background)
            .clickable(role = Role.RadioButton, onClick = onClick)
            .semantics {
                // Selection is also set in semantics, so a screen reader announces it and not only
                // the ring shows it.
                this.selected = selected
                if (contentDescription != null) this.contentDescription = contentDescription
            },
        contentAlignment = Alignment.Center,
    ) {
        // A painter takes precedence over the check, so a selected swatch with a painter is marked
        // only by its 3dp ring.
        if (painter != null) {
            Image(painter, null, Modifier.size(24.dp))
        } else if (selected) {
            // The check is black when luminance is above 0.5, otherwise white. White, with
            // luminance 1, gets a black check, and a deep navy gets a white one.
            Icon(Icons.Rounded.Check, null, tint = if (background.luminance() > 0.5f) Color.Black else Color.White)
        }
    }
}
