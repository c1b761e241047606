// Stand-in for UMP's ConsentForm (user-messaging-platform): never loaded here, since consent is not required.
package com.google.android.ump;

public interface ConsentForm {
}
