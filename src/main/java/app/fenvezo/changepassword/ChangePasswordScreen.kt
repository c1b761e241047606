package app.fenvezo.changepassword

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

class ChangePasswordScreen(
        val activity: ChangePasswordActivity,
) {

    @Composable
    operator fun invoke() {
            // The surface uses the theme's background color and hosts ChangePasswordContent.
            Surface(
                    color = MaterialTheme.colors.background,
                    content = { ChangePasswordContent(activity)() })
    }

}
