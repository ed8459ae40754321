/*
 * Checks that the share broadcast opens the share screen for the poster in its extras and cancels
 * a notification only when the intent names its id. Notification 9 is posted first. The same share
 * intent is then broadcast without an id and again with id 9. The intent the receiver started is
 * built into a real ShareActivity, whose more button yields a send intent carrying the poster uri
 * as its stream.
 */
package is.zigzag.posteroid.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.gallery.ShareActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareActionReceiverTest {

    @Test
    public void shareBroadcastOpensTheShareScreenForThePosterAndCancelsOnlyANamedNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 9 is posted up front so each broadcast's effect on it can be read back from
        // the shadow manager.
        manager.notify(9, new Notification.Builder(app, "Posteroid").setSmallIcon(R.drawable.ic_launcher).build());
        Uri poster = Uri.parse("content://media/external/images/media/7");
        Intent share = new Intent("is.zigzag.posteroid.action.SHARE").setPackage(app.getPackageName())
                .putExtra("poster_uri", poster);

        // Broadcasts reach the receiver through the main looper, so nothing has run until the idle
        // on the next line.
        app.sendBroadcast(share);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no notification id, nothing cancelled", shadowOf(manager).getNotification(9));

        // The copy keeps the action, package and poster extra, so the notification id is the only
        // difference from the first broadcast.
        app.sendBroadcast(new Intent(share).putExtra("notification_id", 9));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(9));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        screen.findViewById(R.id.more_button).performClick();
        // The more button starts a chooser, and the send intent it offers is wrapped in the
        // chooser's EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(poster, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
