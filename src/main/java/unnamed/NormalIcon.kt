package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.ui.graphics.vector.ImageVector

/** The glyph of a feature that needs a Pro account, as the upgrade sheet shows it. */
fun normalIcon(): ImageVector = Icons.Filled.Lock
