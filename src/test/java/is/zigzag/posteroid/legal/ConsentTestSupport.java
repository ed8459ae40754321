package is.zigzag.posteroid.legal;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import io.fabric.sdk.android.Fabric;
import java.lang.reflect.Field;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;

/**
 * Resets the analytics and crash-report stand-ins and Lottie's animation cache, whose static state
 * outlives a test (a phone starts each run in a new process).
 */
public final class ConsentTestSupport {

    private ConsentTestSupport() {
    }

    public static void resetStandIns() throws Exception {
        // Each test starts with collection on and no logged events.
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).setAnalyticsCollectionEnabled(true);
        FirebaseAnalytics.loggedEvents.clear();
        Field singleton = Fabric.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // Clearing the singleton makes Fabric.isInitialized() reflect only what this test started.
        singleton.set(null, null);
        // Clearing both caches makes each test load the animation afresh, not reuse an earlier
        // test's composition.
        for (String name : new String[] {"ASSET_STRONG_REF_CACHE", "ASSET_WEAK_REF_CACHE"}) {
            Field cache = LottieAnimationView.class.getDeclaredField(name);
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        }
    }

    /** Whether the analytics stand-in collects: a collected probe event shows it is on. */
    public static boolean collecting() {
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).logEvent("probe", null);
        // remove both reports the probe and takes it out again, so probing leaves the log as it
        // was and can be repeated.
        return FirebaseAnalytics.loggedEvents.remove("probe");
    }
}
