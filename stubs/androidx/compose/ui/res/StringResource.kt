// Stand-in for the Android-only stringResource of androidx.compose.ui.res: reads through the Context.
package androidx.compose.ui.res

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun stringResource(id: Int): String = LocalContext.current.getString(id)
