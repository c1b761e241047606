// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging needs Google Play services for a token): gives this install one registration token.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /**
     * New each process; FCM keeps one token until it rotates.
     */
    private final String token = "fcm:" + UUID.randomUUID();

    FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
