// Stand-in for com.google.firebase.FirebaseApp (firebase-common, not served by the registry):
// only initializeApp(Context). There is no Firebase project behind it; it only records that it ran.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private FirebaseApp() {
    }

    /**
     * Never returns null, unlike Firebase without default options.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp();
            Log.i("FirebaseApp", "initializeApp (stand-in, no Firebase project)");
        }
        return defaultApp;
    }
}
