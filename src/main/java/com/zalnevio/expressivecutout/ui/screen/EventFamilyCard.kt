/*
 * Shows an event family as one card that stands for the family through its first member. That
 * member's icon is drawn by EventIconThumbnail using the caller's dynamic-colour and animation
 * settings, and its entry in [enabled] drives the switch. The switch only reports the new value,
 * and applying it to the members is left to onFamilyChange.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalnevio.expressivecutout.core.SystemEventFamily
import com.zalnevio.expressivecutout.core.SystemEventType
import com.zalnevio.expressivecutout.data.DynamicRole
import com.zalnevio.expressivecutout.data.IconSource

/**
 * A family of events as one row: the first member's icon, the family's name and a switch. The
 * switch shows and sets the first member, which stands for the family; a click opens its pages.
 */
@Composable
fun EventFamilyCard(
    family: SystemEventFamily,
    shape: Shape,
    customIconSource: IconSource?,
    dynamicColor: Boolean,
    dynamicColorRole: DynamicRole,
    dynamicColorOpacity: Float,
    animatedIcon: Boolean,
    animatedIconLoop: Boolean,
    enabled: Map<SystemEventType, Boolean>,
    onFamilyChange: (Boolean) -> Unit,
    onSelect: () -> Unit,
) {
    // first() throws when a family has no members, so every family passed in needs at least one.
    val first = family.members.first()
    Card(
        modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
        shape = shape,
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        // The whole row is clickable, but the Switch takes its own touches, so toggling it does
        // not also call onSelect.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onSelect).padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With a null colour override, the thumbnail picks between the dynamic role and the
            // member's accent itself; 44dp is the circle's size.
            EventIconThumbnail(
                first, customIconSource, dynamicColor, dynamicColorRole, dynamicColorOpacity, 44.dp,
                animatedIcon, animatedIconLoop, null,
            )
            Spacer(Modifier.width(14.dp))
            // Weight 1 gives the two lines of text all the room between the icon and the switch.
            Column(Modifier.weight(1f)) {
                Text(stringResource(family.labelRes), style = MaterialTheme.typography.titleMedium)
                Text(
                    stringResource(family.descRes),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // Missing entries count as enabled, as the stores read them.
            Switch(checked = enabled[first] ?: true, onCheckedChange = onFamilyChange)
        }
    }
}
