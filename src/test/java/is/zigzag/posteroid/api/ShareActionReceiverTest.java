package is.zigzag.posteroid.api;

import static org.junit.Assert.assertEquals;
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
import is.zigzag.posteroid.gallery.GalleryActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareActionReceiverTest {

    @Test
    public void shareBroadcastOpensTheGalleryOnThePosterAndCancelsTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(9, new Notification.Builder(app, "Posteroid").setSmallIcon(R.drawable.ic_launcher).build());
        Uri poster = Uri.parse("content://media/external/images/media/7");

        app.sendBroadcast(new Intent("is.zigzag.posteroid.action.SHARE").setPackage(app.getPackageName())
                .putExtra("poster_uri", poster).putExtra("notification_id", 9));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(poster, started.getParcelableExtra("uri"));
        assertNull(shadowOf(manager).getNotification(9));
    }
}
