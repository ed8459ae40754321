package is.zigzag.posteroid.legal;

import com.google.firebase.analytics.FirebaseAnalytics;
import io.fabric.sdk.android.Fabric;
import java.lang.reflect.Field;
import org.robolectric.RuntimeEnvironment;

/** Resets the analytics and crash-report stand-ins, whose static state outlives a test. */
public final class ConsentTestSupport {

    private ConsentTestSupport() {
    }

    public static void resetStandIns() throws Exception {
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).setAnalyticsCollectionEnabled(true);
        FirebaseAnalytics.loggedEvents.clear();
        Field singleton = Fabric.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    /** Whether the analytics stand-in collects: a collected probe event shows it is on. */
    public static boolean collecting() {
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).logEvent("probe", null);
        return FirebaseAnalytics.loggedEvents.remove("probe");
    }
}
