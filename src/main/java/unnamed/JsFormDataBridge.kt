/*
 * Parses a '|'-separated form string posted from a web page's JavaScript and pulls out a display
 * name, an id_token and a code. It then calls the callback once with all three, or with null and
 * two empty strings when the token or code is missing.
 */
package unnamed

import android.webkit.JavascriptInterface

import org.json.JSONException
import org.json.JSONObject

class JsFormDataBridge(
    nonce: String,
    val callback: (String?, String, String) -> Unit)
{
    @Throws(JSONException::class)
    @JavascriptInterface
    fun processFormData(formData: String) {
        // Entries are "key=value" pairs separated by '|'
        val params = formData.split("|")

        // The user entry's value is parsed as JSON, and its name's first and last names are joined
        // and trimmed, so firstName "Ann" with an empty lastName gives "Ann". A blank result
        // becomes null.
        val userObject = params.firstOrNull { it.startsWith("user") }
            ?.substringAfter("=")
            ?.takeIf { it.isNotEmpty() }?.let {
                val nameObject = JSONObject(it).optJSONObject("name")
                nameObject?.let { n -> "${n.optString("firstName")} ${n.optString("lastName")}".trim() }
                    ?.takeIf { s -> s.isNotEmpty() }
            }

        val idToken = params.firstOrNull { it.startsWith("id_token") }?.substringAfter("=")
        val code = params.firstOrNull { it.startsWith("code") }?.substringAfter("=")

        // Both values must be present; an empty string still counts as present.
        if (code != null && idToken != null) {
            callback(userObject, idToken, code)
        } else {
            callback(null, "", "")
        }
    }
}
