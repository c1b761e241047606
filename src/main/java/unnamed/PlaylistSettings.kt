/*
 * Defaults for a non-public playlist whose name includes the device model.
 */
package unnamed

import android.os.Build

class PlaylistSettings {
    var `public` = false
    var name: String = "My Melody Vault Downloads (${Build.MODEL})"
    var description = "All my Melody Vault downloaded songs. https://melodyvault.example"
}
