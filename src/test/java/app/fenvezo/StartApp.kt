/*
 * Runs the app from its launch intent as a single Robolectric test, against a newly started
 * BackendServer. After idling the main looper it prints the name of the screen reached and every
 * text on it, both from Compose semantics and from TextViews. It then draws the window into a
 * bitmap and saves it as target/start.png, and finally stops the server.
 */
package app.fenvezo

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubserver.BackendServer

/**
 * The start command (README): the backend stand-in, then the application and the launcher activity
 * the manifest names, as Android starts them. Prints the texts of the screen reached and writes
 * target/start.png. Run only by name (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val base = BackendServer.start()
        System.setProperty("app.fenvezo.backend", base)
        println("Backend stand-in: $base")
        val app = ApplicationProvider.getApplicationContext<ChorusApplication>()
        // The launch intent comes from the manifest, so a package with no launcher activity fails
        // here.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<Activity>(launch).use { scenario ->
            ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS)
            scenario.onActivity { activity ->
                println("Screen: ${activity.javaClass.name}")
                texts(activity.window.decorView).forEach { println("  $it") }
                val root = activity.window.decorView
                // Bitmap.createBitmap throws for a zero width or height, so each dimension is at
                // least 1.
                val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                // The relative path is resolved against the working directory of the test run, and
                // target must exist already.
                File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Screenshot: target/start.png")
            }
        }
        BackendServer.stop()
    }

    /**
     * The Compose root is checked before ViewGroup, so its texts come from the semantics tree
     * rather than its child views. Other views give nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> nodeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Reads this node's texts depth first, followed by those of its children.
     */
    private fun nodeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.children.flatMap { nodeTexts(it) }
}
