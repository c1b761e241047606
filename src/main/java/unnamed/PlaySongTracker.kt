/*
 * Logs Firebase Analytics events tagged with page_name "Play Song", optionally with a label.
 * Before logging, each action is turned into an event name by the sanitizer.
 */
package unnamed

import app.fenvezo.domain.model.Song

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import java.util.Locale
import java.util.regex.Pattern

class PlaySongTracker(firebase: FirebaseAnalytics) {

    val analytics: FirebaseAnalytics = firebase

    fun trackPlay(action: String) {
        val params = Bundle().apply {
            putString("page_name", "Play Song")
        }
        analytics.logEvent(sanitizeEventName(action), params)
    }

    fun trackPlayWithLabel(action: String, label: String) {
        val params = Bundle().apply {
            putString("page_name", "Play Song")
            putString("label", label)
        }
        analytics.logEvent(sanitizeEventName(action), params)
    }

    /**
     * Lowercases the action and replaces every character other than ASCII letters or digits with
     * '_', so "Skip Next!" becomes "skip_next_".
     */
    fun sanitizeEventName(action: String): String {
        return Pattern.compile("[^a-zA-Z0-9]")
            .matcher(action.lowercase(Locale.getDefault()))
            .replaceAll("_")
    }
}
