/*
 * Tests the share screen under Robolectric by starting it with a poster uri, clicking one of its
 * target buttons and reading the intent it started from the activity's shadow. The tap helper
 * builds the screen, clicks a button and drains the main looper, so any work the click posted has
 * run before a test asserts on it. The first test reaches the screen the way the app does: it
 * installs the SQLite-backed media provider, saves a poster, and follows the intent from the
 * poster screen's share button. The other tests check the intent each target gets, the check for
 * an installed package, the Facebook SDK route to an installed app, and how a start from a
 * notification is handled.
 */
package is.zigzag.posteroid.gallery;

import static is.zigzag.posteroid.gallery.SavedPosters.openNewestPoster;
import static is.zigzag.posteroid.gallery.SavedPosters.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import com.facebook.internal.FacebookInitProvider;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.host.FacebookApp;
import is.zigzag.posteroid.host.MediaStoreProvider;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * The tests that use tap have no media store row behind this uri; they only check that the
     * same uri reaches the started intent unchanged.
     */
    private static final Uri POSTER = Uri.parse("content://media/external/images/media/7");

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens the share screen as the poster screen does and taps the button. */
    private ShareActivity tap(int button) {
        // setup() runs create, start and resume, so the views exist and respond to the click.
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class,
                new Intent(app, ShareActivity.class).putExtra("poster_uri", POSTER)).setup().get();
        activity.findViewById(button).performClick();
        // A click may only post its work to the main looper; idling runs it, so the started intent
        // or toast is recorded before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void sharingAPosterHandsItsUriToTheChosenApp() throws Exception {
        // The provider is registered under the media store authority, and write permission is
        // granted, before the poster is saved and opened.
        MediaStoreProvider.install();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Uri poster = save(app, "Posteroid", "summer");
        PosterActionActivity posterScreen = openNewestPoster();
        posterScreen.findViewById(R.id.button_share).performClick();
        // The click only records the intent; it is turned into a real ShareActivity next, so the
        // screen receives exactly the extras the poster screen put in.
        Intent share = shadowOf(posterScreen).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());

        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        activity.findViewById(R.id.more_button).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.intent_title_share_poster), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(poster, send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Without the read grant flag, the receiving app could not open the content uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // After handing off, the share screen finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void twitterComposerGetsHashtagAndPoster() {
        // The expected text includes the trailing space after the hashtag.
        Intent tweet = shadowOf(tap(R.id.twitter)).getNextStartedActivity();
        assertEquals("#Posteroid ", tweet.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(POSTER, tweet.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void instagramGetsThePosterOnlyWhenInstalled() {
        // With no package of that name installed, the tap shows a toast, starts nothing and still
        // finishes the screen.
        ShareActivity activity = tap(R.id.instagram);
        assertEquals(app.getString(R.string.instagram_not_installed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Installing a package of that name changes the outcome of the second tap, which builds a
        // new activity: an explicit SEND to that package with a wildcard image type.
        shadowOf(app.getPackageManager()).installPackage(instagram);
        Intent send = shadowOf(tap(R.id.instagram)).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        assertEquals("image/*", send.getType());
        assertEquals(POSTER, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * The real Facebook SDK shares through the Facebook app. On a phone the SDK initialises itself
     * from its provider declared in the manifest; Robolectric's runner creates no provider from the
     * manifest, so the test creates it as the phone would.
     */
    @Test
    public void facebookAppGetsThePosterWithTheHashtag() {
        FacebookApp.install(app);
        Robolectric.setupContentProvider(FacebookInitProvider.class, "is.zigzag.posteroid.FacebookInitProvider");

        Intent share = shadowOf(tap(R.id.facebook)).getNextStartedActivity();
        assertEquals(FacebookApp.PACKAGE, share.getPackage());
        // The SDK puts its share parameters in a bundle under the protocol's method-args key:
        // PHOTOS holds the uri as a string, and HASHTAG has no trailing space, unlike the text
        // sent to the other composer.
        Bundle args = share.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
        assertEquals(Arrays.asList(POSTER.toString()), args.getStringArrayList("PHOTOS"));
        assertEquals("#Posteroid", args.getString("HASHTAG"));
    }

    @Test
    public void openedFromANotificationWithoutPosterUriCancelsItAndCloses() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification with id 3 is posted first, so its removal by the screen can be
        // observed.
        manager.notify(3, new Notification.Builder(app, "Posteroid").setSmallIcon(R.drawable.ic_launcher).build());

        // The intent carries only the notification id and no poster_uri.
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class,
                new Intent(app, ShareActivity.class).putExtra("notification_id", 3)).setup().get();
        // getNotification returns null once the notification has been cancelled.
        assertNull(shadowOf(manager).getNotification(3));
        assertTrue(activity.isFinishing());
    }
}
