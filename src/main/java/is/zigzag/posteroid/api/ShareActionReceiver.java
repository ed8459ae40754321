/*
 * Handles the share action broadcast. It logs an analytics event carrying the poster parameters
 * bundle, cancels the notification the action came from, and opens ShareActivity with the poster
 * URI copied across. Senders use the public key strings to build a matching intent, and the
 * outgoing intent reuses the same URI key, so ShareActivity reads the URI under that name.
 */
package is.zigzag.posteroid.api;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.google.firebase.analytics.FirebaseAnalytics;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.gallery.ShareActivity;

import timber.log.Timber;

public class ShareActionReceiver extends BroadcastReceiver {

    public static String shareAction = "is.zigzag.posteroid.action.SHARE";
    public static String posterUriExtra = "poster_uri";
    public static String notificationIdExtra = "notification_id";
    public static String posterParamsExtra = "poster_params";

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("shareIntent intent received");
        FirebaseAnalytics fa = FirebaseAnalytics.getInstance(context);
        // The event name comes from a string resource, and the params bundle is null if the sender
        // attached none.
        fa.logEvent(context.getString(R.string.action_report_share), intent.getBundleExtra(posterParamsExtra));

        //dismiss the notification
        int notificationId = intent.getIntExtra(notificationIdExtra, -1);
        // -1 is the default when no id extra was sent, so the cancel is skipped rather than aimed
        // at a made-up id.
        if(notificationId != -1) {
            ((NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE)).cancel(notificationId);
        }

        //finally, deliver the intent
        Intent shareIntent = new Intent(context, ShareActivity.class);
        shareIntent.putExtra(posterUriExtra, (Parcelable) intent.getParcelableExtra(posterUriExtra));
        // NEW_TASK is required to start an activity from a receiver context; SINGLE_TOP and
        // REORDER_TO_FRONT bring a running share screen to the front instead of stacking a second
        // one.
        shareIntent.setFlags(
            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT |
            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
            Intent.FLAG_ACTIVITY_SINGLE_TOP |
            Intent.FLAG_ACTIVITY_NEW_TASK
        );
        context.startActivity(shareIntent);
    }
}
