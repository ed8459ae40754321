/*
 * Drives the settings screen the way a user reaches it. openFromGallery seeds the state of a user
 * who has already answered the consent question, starts the gallery and clicks its settings
 * button. It then builds SettingsActivity from the intent that click started. One test starts
 * declined and turns reporting on; it checks the stored flags, analytics collection, the reset row
 * appearing, the reset clearing logged events with a toast, and back closing the screen. The other
 * test starts accepted and turns reporting off, and checks that collection stops.
 */
package is.zigzag.posteroid.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import com.google.firebase.analytics.FirebaseAnalytics;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.gallery.GalleryActivity;
import is.zigzag.posteroid.host.MediaStoreProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Settings as reached from the gallery's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private Application app;

    /**
     * Runs before each test, so every test starts from the same ConsentTestSupport and
     * MediaStoreProvider setup.
     */
    @Before
    public void setUp() throws Exception {
        ConsentTestSupport.resetStandIns();
        MediaStoreProvider.install();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void reportingSwitchOnRevealsResetWhichResetsDataAndBackCloses() {
        SettingsActivity settings = openFromGallery(false);
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.version_number)).getText().toString());
        View reset = settings.findViewById(R.id.resetData);
        // With consent declined, the reset row starts hidden and collection is off.
        assertFalse(reset.isShown());
        assertFalse(ConsentTestSupport.collecting());

        // One click flips reporting from off to on, and both stored flags, collection and the
        // reset row must follow it.
        settings.findViewById(R.id.btn_switch_report_tool).performClick();

        SharedPreferences prefs = app.getSharedPreferences("settings", 0);
        // A default of false makes these pass only if true was actually written.
        assertTrue(prefs.getBoolean("isReportEnabled", false));
        assertTrue(prefs.getBoolean("isDataResetEnabled", false));
        assertTrue(ConsentTestSupport.collecting());
        assertTrue(reset.isShown());

        // An event logged before the reset, so an empty list afterwards shows the reset removed
        // it, rather than nothing having been logged.
        FirebaseAnalytics.getInstance(app).logEvent("earlier_event", null);
        reset.performClick();
        // Runs the tasks queued on the main looper, so work the reset posts there has finished
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FirebaseAnalytics.loggedEvents.isEmpty());
        assertEquals(app.getString(R.string.analytics_data_removed_successfully), ShadowToast.getTextOfLatestToast());

        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void reportingSwitchOffStopsAnalyticsAndKeepsReset() {
        SettingsActivity settings = openFromGallery(true);
        assertTrue(settings.findViewById(R.id.resetData).isShown());

        settings.findViewById(R.id.btn_switch_report_tool).performClick();

        // A default of true makes this pass only if false was actually written.
        assertFalse(app.getSharedPreferences("settings", 0).getBoolean("isReportEnabled", true));
        assertFalse(ConsentTestSupport.collecting());
        // Turning reporting off does not hide the reset row.
        assertTrue(settings.findViewById(R.id.resetData).isShown());
    }

    /** A later run after the consent answer: the gallery, then its settings button. */
    private SettingsActivity openFromGallery(boolean accepted) {
        // Marks onboarding and the consent question as done, so the gallery starts as on a later
        // run.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("onboarding_completed", true)
                .putBoolean("analytics_permission_completed", true)
                .apply();
        // The stored flags and analytics collection are both set to match the given answer.
        app.getSharedPreferences("settings", 0).edit()
                .putBoolean("isReportEnabled", accepted)
                .putBoolean("isDataResetEnabled", accepted)
                .apply();
        FirebaseAnalytics.getInstance(app).setAnalyticsCollectionEnabled(accepted);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Drops the activities the gallery started while being set up, so the next started
        // activity read below is the one the settings button asked for.
        shadowOf(gallery).clearNextStartedActivities();
        gallery.findViewById(R.id.button_settings).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        // Robolectric does not launch the intent, so the test builds SettingsActivity from it
        // directly, and any extras the gallery put in it reach the screen.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }
}
