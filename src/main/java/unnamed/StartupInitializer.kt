/*
 * A single call to FirebaseApp.initializeApp with the given context; nothing else is set up here.
 */
package unnamed

import android.content.Context
import com.google.firebase.FirebaseApp

/** Runs first in the application's onCreate: Firebase is set up before anything reads its services. */
object StartupInitializer {
    fun initialize(context: Context) {
        FirebaseApp.initializeApp(context)
    }
}
