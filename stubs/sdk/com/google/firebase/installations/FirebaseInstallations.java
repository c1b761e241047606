// Stand-in for Firebase Installations' FirebaseInstallations (firebase-installations needs a google-services configured FirebaseApp): one installation id per run.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);

    FirebaseInstallations() {
    }

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<String> getId() {
        return Tasks.forResult(id);
    }
}
