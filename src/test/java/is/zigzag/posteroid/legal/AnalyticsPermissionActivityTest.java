/*
 * Drives the consent screen along the app's real launch path: the manifest launcher, the guide's
 * skip button, then the consent screen. start turns each recorded intent into a real, set-up
 * activity. setUp clears static SDK state left by earlier tests and installs the media provider
 * before any screen starts, since the tests go on to the gallery. The first-run tests click accept
 * or decline and check the stored flags, whether analytics collects, and the next screen. The
 * later-run tests preset the stored answers with storeAnswer and follow finishing screens until
 * one stays open.
 */
package is.zigzag.posteroid.legal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.gallery.GalleryActivity;
import is.zigzag.posteroid.host.MediaStoreProvider;
import io.fabric.sdk.android.Fabric;
import java.util.concurrent.locks.LockSupport;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The consent screen as the first run reaches it from the guide, and as later runs pass it. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsPermissionActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built: it turns collection back on, clears logged
        // events, clears the crash-report singleton and empties the animation caches.
        ConsentTestSupport.resetStandIns();
        MediaStoreProvider.install();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstRunAcceptStoresConsentSwitchesAnalyticsOnAndOpensGallery() {
        AnalyticsPermissionActivity consent = consentScreenOfFirstRun();

        consent.findViewById(R.id.accept_button).performClick();

        // The completion flag lives in the default preferences, while the answer is stored in the
        // "settings" file under two keys that accept sets together.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("analytics_permission_completed", false));
        SharedPreferences settings = app.getSharedPreferences("settings", 0);
        assertTrue(settings.getBoolean("isReportEnabled", false));
        assertTrue(settings.getBoolean("isDataResetEnabled", false));
        // collecting logs a probe event and reports whether it was recorded.
        assertTrue(ConsentTestSupport.collecting());
        assertTrue(consent.isFinishing());
        // The shown add button proves the gallery was laid out, not just started.
        GalleryActivity gallery = start(shadowOf(consent).getNextStartedActivity(), GalleryActivity.class);
        assertTrue(gallery.findViewById(R.id.add_poster_button).isShown());
    }

    @Test
    public void firstRunDeclineStoresRefusalSwitchesAnalyticsOffAndOpensGallery() {
        AnalyticsPermissionActivity consent = consentScreenOfFirstRun();

        consent.findViewById(R.id.decline_button).performClick();

        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("analytics_permission_completed", false));
        SharedPreferences settings = app.getSharedPreferences("settings", 0);
        // The default of true means a false result proves that false was stored, not that the key
        // is missing.
        assertFalse(settings.getBoolean("isReportEnabled", true));
        assertFalse(settings.getBoolean("isDataResetEnabled", false));
        assertFalse(ConsentTestSupport.collecting());
        assertTrue(consent.isFinishing());
        assertEquals(GalleryActivity.class.getName(),
                shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyLinkShowsPolicyOverConsentAndBackReturns() {
        // The helper waits until the animation has loaded, so the texts have already faded in to
        // full alpha.
        AnalyticsPermissionActivity consent = consentScreenOfFirstRun();
        // The texts fade in as the consent animation starts.
        assertEquals(1f, consent.findViewById(R.id.text_analytics_title).getAlpha(), 0f);
        assertEquals(1f, consent.findViewById(R.id.text_analytics_privacy_url).getAlpha(), 0f);

        consent.findViewById(R.id.text_analytics_privacy_url).performClick();
        // Idling runs the fragment transaction that shows the policy page.
        idle();
        WebView page = consent.findViewById(R.id.license_web_view);
        assertEquals("file:///android_asset/extras/privacy.html", shadowOf(page).getLastLoadedUrl());

        consent.findViewById(R.id.back_button).performClick();
        idle();
        // The screen's own back button pops the policy fragment: the container is empty, the
        // screen stays open and its buttons are visible again.
        assertTrue(consent.getFragmentManager().findFragmentById(R.id.settings_fragment_container) == null);
        assertFalse(consent.isFinishing());
        assertTrue(consent.findViewById(R.id.accept_button).isShown());
    }

    @Test
    public void laterRunReappliesAcceptedConsentStartsCrashReportingAndGoesToGallery() {
        storeAnswer(true);
        // Collection is switched off first, so that the later check proves the launch turned it
        // on, rather than seeing the on state that resetStandIns left.
        FirebaseAnalytics.getInstance(app).setAnalyticsCollectionEnabled(false);

        Activity forwarded = launchAndFollowForwarding();

        assertTrue(forwarded instanceof GalleryActivity);
        assertTrue(ConsentTestSupport.collecting());
        // resetStandIns cleared the singleton, so initialisation here proves that crash reporting
        // was started during this launch.
        assertTrue(Fabric.isInitialized());
    }

    @Test
    public void laterRunAfterDeclineKeepsAnalyticsOffAndStartsNoCrashReporting() {
        storeAnswer(false);

        Activity forwarded = launchAndFollowForwarding();

        assertTrue(forwarded instanceof GalleryActivity);
        assertFalse(ConsentTestSupport.collecting());
        assertFalse(Fabric.isInitialized());
    }

    /** The launcher from the manifest; the guide's pages end with skip. */
    private AnalyticsPermissionActivity consentScreenOfFirstRun() {
        // The launch intent comes from the manifest; it is typed only as Activity because its
        // class is not named here.
        Activity onboarding = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), Activity.class);
        onboarding.findViewById(R.id.skip_button).performClick();
        AnalyticsPermissionActivity consent =
                start(shadowOf(onboarding).getNextStartedActivity(), AnalyticsPermissionActivity.class);
        // The animation is loaded in the background; it starts once loaded.
        LottieAnimationView animation = consent.findViewById(R.id.lottieAnimationView);
        // At most 100 rounds of a 50 ms pause followed by an idle, so about five seconds in all;
        // if the animation is still not loaded after that, the screen is returned anyway.
        for (int i = 0; i < 100 && animation.getComposition() == null; i++) {
            LockSupport.parkNanos(50_000_000L);
            idle();
        }
        return consent;
    }

    /** What the first run left behind: the guide seen and the consent question answered. */
    private void storeAnswer(boolean accepted) {
        // apply updates the in-memory preferences at once, so the launch that follows reads these
        // values.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("onboarding_completed", true)
                .putBoolean("analytics_permission_completed", true)
                .apply();
        app.getSharedPreferences("settings", 0).edit()
                .putBoolean("isReportEnabled", accepted)
                .putBoolean("isDataResetEnabled", accepted)
                .apply();
    }

    /** Starts the launcher and each screen a finishing screen hands on to; returns the last. */
    private Activity launchAndFollowForwarding() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(intent, Activity.class);
        // Each finishing screen must have started another; if it started none,
        // getNextStartedActivity returns null and start throws.
        while (activity.isFinishing()) {
            activity = start(shadowOf(activity).getNextStartedActivity(), Activity.class);
        }
        return activity;
    }

    private static <T extends Activity> T start(Intent intent, Class<T> expected) {
        Class<? extends Activity> type;
        try {
            // The intent must name a component; its class is loaded so that the real activity type
            // is built.
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // A missing class becomes a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        // The cast throws ClassCastException if the launch ended on a screen of another type,
        // which fails the test.
        return expected.cast(activity);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
