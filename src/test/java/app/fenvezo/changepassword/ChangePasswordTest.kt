/*
 * Signs in and drives the change-password screen through each failure and then a success. It
 * checks the required, length, mismatch and format messages, and the server's
 * wrong-current-password error. After a successful change the activity finishes with a toast, and
 * a later sign-in with the new password succeeds.
 */
package app.fenvezo.changepassword

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import app.fenvezo.R
import app.fenvezo.awaitValue
import app.fenvezo.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.BackendServer

@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun stopServer() = BackendServer.stop()

    @Test
    fun changePasswordChecksTheFieldsRejectsAWrongCurrentOneAndChangesItOnTheServer() {
        // Starts BackendServer, which keeps running until @After stops it.
        signIn()
        ActivityScenario.launch(ChangePasswordActivity::class.java).use { scenario ->
            var activity: ChangePasswordActivity? = null
            scenario.onActivity { activity = it }
            // Labels come from the activity's resources, so the test follows the string resources
            // rather than fixed text.
            val text = { id: Int -> activity!!.getString(id) }
            // Finds each field by its label text, replaces its contents, then presses submit.
            val fill = { current: String, new: String, confirm: String ->
                compose.onNodeWithText(text(R.string.current_password)).performTextReplacement(current)
                compose.onNodeWithText(text(R.string.new_password)).performTextReplacement(new)
                compose.onNodeWithText(text(R.string.confirm_new_password)).performTextReplacement(confirm)
                compose.onNodeWithText(text(R.string.submit)).performClick()
            }
            compose.onNodeWithText(text(R.string.submit)).performClick()
            // Submitting with all three fields empty shows the required error once per field.
            compose.onAllNodesWithText(text(R.string.error_required)).assertCountEquals(3)
            // "short1" has six characters, under the minimum of 8, and the confirmation does not
            // match, so both messages appear.
            fill("password123", "short1", "other1")
            compose.onNodeWithText(text(R.string.validation_password_min_8)).assertExists()
            compose.onNodeWithText(text(R.string.validation_password_doesnt_match)).assertExists()
            // "onlyletters" is long enough and matches its confirmation but has no digit, so only
            // the format message is expected.
            fill("password123", "onlyletters", "onlyletters")
            compose.onNodeWithText(text(R.string.validation_password_wrong_format)).assertExists()
            fill("wrongpass1", "newpass456", "newpass456")
            // The wrong current password passes local checks. The test waits for the server's
            // answer to set errorCode.
            awaitValue { activity!!.errorCode.value }
            compose.onNodeWithText(text(R.string.error_invalid_current_password)).assertExists()
            fill("password123", "newpass456", "newpass456")
            // The correct password is accepted, and the test waits until the activity finishes.
            awaitValue { activity!!.takeIf { it.isFinishing } }
            assertEquals(text(R.string.change_password_success), ShadowToast.getTextOfLatestToast())
        }
        // With start = false the sign-in reuses the running server, which now has the new
        // password.
        assertEquals("ana", signIn(login = "ana", password = "newpass456", start = false).username)
    }
}
