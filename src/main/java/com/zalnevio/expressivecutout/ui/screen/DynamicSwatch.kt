/*
 * Shows a dynamic role's current colour as a swatch and reports the role, not a colour, when
 * clicked, which leaves opacity to the caller.
 */
package com.zalnevio.expressivecutout.ui.screen

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalnevio.expressivecutout.data.ColorSpec
import com.zalnevio.expressivecutout.data.CutoutColor
import com.zalnevio.expressivecutout.data.DynamicRole
import com.zalnevio.expressivecutout.overlay.resolve

/** The swatch of one dynamic [role]; selected while [spec] is that role, whatever its opacity. */
@Composable
fun DynamicSwatch(
    role: DynamicRole,
    @StringRes cd: Int,
    spec: ColorSpec,
    onPick: (DynamicRole) -> Unit,
) {
    // The background comes from resolving the role alone, whatever the spec passed in holds.
    ColorSwatch(
        background = resolve(CutoutColor.Dynamic(role)),
        selected = spec is ColorSpec.Dynamic && spec.role == role,
        onClick = { onPick(role) },
        contentDescription = stringResource(cd),
    )
}
