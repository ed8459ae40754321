/*
 * answerConsent opens the consent screen and clicks accept or decline; shareSavedPoster inserts a
 * media store row, opens it from the gallery in PosterActionActivity and presses Share. Logged
 * events are read from the static FirebaseAnalytics.loggedEvents list, so each assertion counts
 * every event logged so far in the test, and the order of answering and sharing decides what is
 * expected.
 */
package is.zigzag.posteroid.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ActivityOptionsCompat;
import com.google.firebase.analytics.FirebaseAnalytics;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.gallery.GalleryActivity;
import is.zigzag.posteroid.gallery.PosterActionActivity;
import is.zigzag.posteroid.gallery.ShareActivity;
import is.zigzag.posteroid.legal.AnalyticsPermissionActivity;
import is.zigzag.posteroid.legal.ConsentTestSupport;
import is.zigzag.posteroid.host.MediaStoreProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Analytics events reach the analytics service only after the user accepted usage reporting. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The second test relies on starting with no consent answer given.
        ConsentTestSupport.resetStandIns();
        MediaStoreProvider.install();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void shareEventIsSentAfterAccept() {
        answerConsent(R.id.accept_button);

        shareSavedPoster();

        // Exactly one event, the share, compared by the string resource value.
        assertEquals(1, FirebaseAnalytics.loggedEvents.size());
        assertEquals(app.getString(R.string.action_report_share), FirebaseAnalytics.loggedEvents.get(0));
    }

    @Test
    public void shareEventIsNotSentAfterDeclineNorBeforeAnyAnswer() {
        shareSavedPoster();
        // Collection itself is still on here, so the empty list shows the app's own consent check
        // holds the event back.
        assertTrue("analytics itself still collects before the answer", ConsentTestSupport.collecting());
        assertTrue(FirebaseAnalytics.loggedEvents.isEmpty());

        // Declining after an earlier share must still keep the next share unreported.
        answerConsent(R.id.decline_button);
        shareSavedPoster();
        assertTrue(FirebaseAnalytics.loggedEvents.isEmpty());
    }

    private void answerConsent(int button) {
        AnalyticsPermissionActivity consent = Robolectric.buildActivity(AnalyticsPermissionActivity.class).setup().get();
        consent.findViewById(button).performClick();
        // Started intents go into one queue that every activity shadow reads, so the screen opened
        // by the answer is removed here; otherwise it would be returned in place of a later
        // screen.
        shadowOf(consent).clearNextStartedActivities();
    }

    /** A poster in the app's media folder, opened from the gallery, then its Share button. */
    private void shareSavedPoster() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, "/sdcard/Posteroid/poster.jpg");
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Posteroid");
        Uri poster = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        idle();
        // The same shared queue is cleared so the next read returns the intent
        // PosterActionActivity.start records.
        shadowOf(gallery).clearNextStartedActivities();
        PosterActionActivity.start(gallery, 0, poster, 400, 500, "poster", ActivityOptionsCompat.makeBasic());
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        // Starting under Robolectric only records the intent; the action screen is built from it
        // by hand.
        PosterActionActivity action = Robolectric.buildActivity(PosterActionActivity.class, intent).setup().get();
        idle();
        action.findViewById(R.id.button_share).performClick();
        idle();
        // This proves Share really opened the share screen, so an empty event list cannot come
        // from a click that did nothing.
        assertEquals(ShareActivity.class.getName(), shadowOf(action).getNextStartedActivity().getComponent().getClassName());
    }

    private static void idle() {
        // The main looper is paused, so posted work and clicks' follow-ups run only when idled.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
