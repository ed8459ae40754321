// Stand-in for com.google.android.gms.common.ConnectionResult (play-services-basement, not served by
// the registry): only the SUCCESS status code.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
