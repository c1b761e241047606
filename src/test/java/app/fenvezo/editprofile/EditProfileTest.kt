/*
 * Drives the edit-profile screen against BackendServer after signIn. It checks the field rules and
 * saving a camera photo, and that the main screen gets the new username. It checks that opening
 * the screen takes the profile the server holds, and that an album photo can be added and then
 * removed. Results are read from the sticky UpdateProfileEvent on EventBus. The pickers and the
 * crop screen are answered through Robolectric shadows rather than real apps.
 */
package app.fenvezo.editprofile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import app.fenvezo.R
import app.fenvezo.awaitValue
import app.fenvezo.signIn
import app.fenvezo.domain.model.User
import app.fenvezo.main.MainActivity
import com.canhub.cropper.CropImageActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer
import unnamed.UpdateProfileEvent
import org.greenrobot.eventbus.EventBus

@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stopServer() {
        // The sticky events are cleared so that one test's UpdateProfileEvent cannot satisfy
        // another test's checks.
        BackendServer.stop()
        EventBus.getDefault().removeAllStickyEvents()
    }

    private fun photo(dir: File, name: String) = File(dir, name).apply {
        // Writes a 64×64 PNG filled with red, so the preview can be checked by a single pixel.
        outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The colour drawn at the middle of the picture preview. */
    private fun preview(activity: EditProfileActivity): Int {
        // Uses the centre of the picture's bounds in the window, in the same coordinates the
        // window is drawn in below.
        val middle = compose.onNodeWithContentDescription(activity.getString(R.string.profile_picture)).fetchSemanticsNode().boundsInWindow.center
        val root = activity.window.decorView
        // Draws the whole decor view into a bitmap of the same size, so window coordinates index
        // it directly.
        val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        return screen.getPixel(middle.x.toInt(), middle.y.toInt())
    }

    /** Answers the started picker (camera or album) and then the crop screen it leads to. */
    private fun answer(activity: EditProfileActivity, result: Intent?) {
        // The first started activity is the picker. The crop screen is started only after the
        // picker's result is delivered, and its own result is then delivered back.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result)
        val crop = shadowOf(activity).nextStartedActivityForResult
        val cropped = shadowOf(Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).create().get())
        shadowOf(activity).receiveResult(crop.intent, cropped.resultCode, cropped.resultIntent)
    }

    private fun submit(activity: EditProfileActivity) {
        compose.onNodeWithText(activity.getString(R.string.submit)).performClick()
        // The lambda gives true only when loading is false, and null while it is true or unset, so
        // the wait ends once saving has finished.
        awaitValue { activity.viewModel.loading.value?.let { !it }?.takeIf { it } }
    }

    private fun edit(block: (EditProfileActivity) -> Unit) = ActivityScenario.launch(EditProfileActivity::class.java).use { scenario ->
        var activity: EditProfileActivity? = null
        scenario.onActivity { activity = it }
        // Clears anything started while the screen opened, so answer() sees the picker first.
        shadowOf(activity).clearNextStartedActivities()
        block(activity!!)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun editProfileChecksFieldsAndSavesATakenPhotoForTheMainScreen() {
        signIn()
        edit { activity ->
            compose.onNodeWithText("Ana Silva").performTextReplacement("")
            compose.onNodeWithText("ana").performTextReplacement("an")
            compose.onNodeWithText("ana@example.com").performTextReplacement("ana@")
            compose.onNodeWithText(activity.getString(R.string.submit)).performClick()
            compose.onNodeWithText(activity.getString(R.string.error_required)).assertExists()
            compose.onNodeWithText(activity.getString(R.string.validation_username_min_3)).assertExists()
            compose.onNodeWithText(activity.getString(R.string.validation_invalid_email)).assertExists()

            // The cleared name field is now found by its empty text.
            compose.onNodeWithText("").performTextReplacement("Ana Lima")
            compose.onNodeWithText("an").performTextReplacement("analima")
            compose.onNodeWithText("ana@").performTextReplacement("ana.lima@example.com")
            compose.onNodeWithText(activity.getString(R.string.change_picture)).performClick()
            compose.onNodeWithText(activity.getString(R.string.take_a_picture)).performClick()
            val camera = shadowOf(activity).peekNextStartedActivityForResult().intent
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
            // The photo is written where the camera would leave it. The camera then answers with
            // no data, and the app reads the file itself.
            photo(activity.cacheDir, "profile_picture.jpg")
            answer(activity, null)
            // A red pixel at the centre of the preview shows the taken photo was loaded.
            compose.waitUntil(10_000) { preview(activity) == Color.RED }
            submit(activity)
        }
        // Reopening the screen shows the saved name.
        edit { compose.onNodeWithText("Ana Lima").assertExists() }
        val saved = EventBus.getDefault().getStickyEvent(UpdateProfileEvent::class.java).newUser
        assertEquals(listOf("Ana Lima", "analima", "ana.lima@example.com"), listOf(saved.name, saved.username, saved.email))
        assertNotNull(saved.thumbImage)
        // The main screen's user state has the new username.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { assertEquals("analima", it.userState.value.username) }
        }
    }

    @Test
    fun updateProfileStoresTheProfileTheServerHolds() {
        // The name is changed only in local storage. Opening the screen must bring back "Ana
        // Silva" from the server.
        signIn().apply { name = "Ana" }.save(context)
        edit { awaitValue<String> { User.Companion(null).getCurrentUser(context)!!.name.takeIf { it == "Ana Silva" } } }
    }

    @Test
    fun editProfileSavesAChosenPhotoAndThenRemovesIt() {
        signIn()
        edit { activity ->
            compose.onNodeWithText(activity.getString(R.string.change_picture)).performClick()
            compose.onNodeWithText(activity.getString(R.string.choose_photo_from_album)).performClick()
            // The album answer points at a file in filesDir, and the crop step then runs on it.
            answer(activity, Intent().setData(Uri.fromFile(photo(activity.filesDir, "album.png"))))
            submit(activity)
            assertNotNull(EventBus.getDefault().getStickyEvent(UpdateProfileEvent::class.java).newUser.thumbImage)
            compose.onNodeWithText(activity.getString(R.string.change_picture)).performClick()
            compose.onNodeWithText(activity.getString(R.string.remove_profile_picture)).performClick()
            // After removal, the sticky event's user has no thumbnail.
            submit(activity)
            assertNull(EventBus.getDefault().getStickyEvent(UpdateProfileEvent::class.java).newUser.thumbImage)
        }
    }
}
