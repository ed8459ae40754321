/*
 * Two Robolectric tests against the application created from the manifest: one starts the gallery
 * screen to show its injected dependencies work, the other sends Timber messages and checks what
 * reaches the Android log under the Posteroid tag.
 */
package is.zigzag.posteroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;
import is.zigzag.posteroid.gallery.GalleryActivity;
import is.zigzag.posteroid.host.MediaStoreProvider;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import timber.log.Timber;

/** The application object as the platform creates it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class PosteroidApplicationTest {

    @Test
    public void startBuildsTheComponentThatScreensInjectThemselvesFrom() {
        MediaStoreProvider.install();
        PosteroidApplication app = (PosteroidApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.appComponent() != null);

        // The home screen injects itself in onCreate and uses its display size, database and fonts.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // Runs work posted to the paused main looper during setup, so the gallery view is laid out
        // before isShown is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gallery.findViewById(R.id.posterGalleryView).isShown());
    }

    @Test
    public void timberForwardsOnlyErrorsUnderTheAppTag() {
        // Clearing first makes the check count only this test's log lines.
        ShadowLog.clear();

        Timber.d("debug %s", "detail");
        Timber.e("failed %s", "save");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Posteroid");
        // Without this check an empty list would pass the loop; the loop then shows the debug line
        // is filtered and the error arrives formatted.
        assertTrue(logs.size() > 0);
        for (ShadowLog.LogItem item : logs) {
            assertEquals(Log.ERROR, item.type);
            assertEquals("failed save", item.msg);
        }
    }
}
