/*
 * Only padding is set, so color and thickness come from the Divider defaults and the caller's
 * PaddingValues set all the spacing.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A thin rule under a section header, with the given space around it. */
@Composable
fun SectionDivider(padding: PaddingValues) {
    Divider(modifier = Modifier.padding(padding))
}
