// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics, not served by the
// registry). The analytics service is a server: this only keeps the collection switch and writes each
// event to android.util.Log. Events logged while collection is on are also kept, by name, in
// loggedEvents for tests to read; events logged while it is off are dropped.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";

    /** Names of the events logged while collection was on, oldest first (for tests to read). */
    public static final List<String> loggedEvents = Collections.synchronizedList(new ArrayList<String>());

    private static FirebaseAnalytics instance;

    // Collection is on unless the app turns it off, as with the real SDK and no manifest flag.
    private volatile boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    /** One instance per process. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (!collectionEnabled) {
            Log.d(TAG, "collection off, dropped event " + name);
            return;
        }
        loggedEvents.add(name);
        Log.i(TAG, "event " + name + " " + params);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
        Log.i(TAG, "analytics collection " + (enabled ? "on" : "off"));
    }

    /** Clears the analytics data kept on the device, here the list of logged events. */
    public void resetAnalyticsData() {
        loggedEvents.clear();
        Log.i(TAG, "analytics data reset");
    }

    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
    }

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }
}
