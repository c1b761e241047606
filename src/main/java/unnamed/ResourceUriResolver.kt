package unnamed

import android.content.Context
import android.content.res.Resources
import android.net.Uri

/**
 * Resolves a resource ID to a Uri.
 *
 * Implements [InputMapper] to convert [Int] resource IDs into
 * `Uri` objects using `android.net.Uri.parse`.
 */
class ResourceUriResolver(val context: Context) : InputMapper {

    /**
     * True only when the id has an entry name in this context's resources. NotFoundException gives
     * false.
     */
    override fun handles(resId: Any): Boolean {
        val id = (resId as Number).toInt()
        try {
            if (context.getResources().getResourceEntryName(id) != null) {
                return true
            }
        } catch (e: Resources.NotFoundException) {
            // not a resource id of this package
        }
        return false
    }

    /**
     * Resolves the given resource ID into a URI.
     *
     * @param resId the resource ID to resolve
     * @return the Uri corresponding to the given resource ID
     */
    override fun map(resId: Any): Any {
        val id = (resId as Number).toInt()
        val uri = LogMessageBuilder.create("android.resource://").append(context.getPackageName())
        uri.append('/')
        uri.append(id)
        val uriString = uri.toString()
        return Uri.parse(uriString)
    }
}
