package app.fenvezo.editprofile

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import app.fenvezo.R
import unnamed.bn2
import unnamed.k10
import unnamed.q5
import unnamed.qf
import unnamed.tq
import unnamed.xm2

@Composable
fun ProfileSheetScaffold(activity: EditProfileActivity, scope: CoroutineScope) {
    Column(verticalArrangement = qf.d, horizontalAlignment = q5.a.l) {
        // All three actions get the caller's scope, so their coroutines end with that composition.
        tq.a(k10.c(), R.string.take_a_picture, TakePhotoAction(activity, scope))
        tq.a(bn2.b(), R.string.choose_photo_from_album, ChoosePhotoAction(activity, scope))
        tq.a(xm2.a(), R.string.remove_profile_picture, RemovePhotoAction(activity, scope))
    }
}
