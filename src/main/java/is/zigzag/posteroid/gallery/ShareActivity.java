package is.zigzag.posteroid.gallery;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.d_2;
import android.view.View;
import android.widget.Toast;

import com.facebook.share.b.e;
import com.facebook.share.b.t;
import com.facebook.share.b.u;
import com.twitter.sdk.android.tweetcomposer.i;

import is.zigzag.posteroid.R;

public class ShareActivity extends d_2 implements View.OnClickListener {

    private static final String HASH_TAG = "#Posteroid";
    private Uri mImageUri;

    private boolean isInstagramInstalled(PackageManager packageManager) {
        try {
            packageManager.getPackageInfo("com.instagram.android", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so a missing URI finishes the activity before any layout
        // work.
        getUri();
        setContentView(R.layout.activity_share);
        findViewById(R.id.twitter).setOnClickListener(this);
        findViewById(R.id.instagram).setOnClickListener(this);
        findViewById(R.id.facebook).setOnClickListener(this);
        findViewById(R.id.more_button).setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getUri reads the new extras rather than the ones from the
        // first launch.
        setIntent(intent);
        getUri();
    }

    /**
     * Reads the poster URI from the launching intent and clears the notification named by
     * "notification_id", if any. When there is no intent, no extras or no "poster_uri", the
     * activity finishes.
     */
    private void getUri() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // -1 is the default meaning no notification id was passed, so nothing is
                // cancelled.
                int notificationId = extras.getInt("notification_id", -1);
                if (notificationId != -1) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        d.a.a_2.b("Notification is removed %d", notificationId);
                        notificationManager.cancel(notificationId);
                    }
                }
                // Returning here skips finish(); every other path ends the activity.
                if (extras.getParcelable("poster_uri") != null) {
                    mImageUri = extras.getParcelable("poster_uri");
                    return;
                }
            }
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.twitter:
                i.a_2 builder = new i.a_2(this);
                // These checks match the composer builder's own rules: text and image may each be
                // set once, and the image must not be null.
                if (builder.a != null) {
                    throw new IllegalStateException("text already set.");
                }
                builder.a = HASH_TAG + " ";
                if (mImageUri == null) {
                    throw new IllegalArgumentException("imageUri must not be null.");
                }
                if (builder.b != null) {
                    throw new IllegalStateException("imageUri already set.");
                }
                builder.b = mImageUri;
                builder.a();
                break;
            case R.id.facebook:
                t.a_2 photoBuilder = new t.a_2();
                photoBuilder.c = mImageUri;
                t sharePhoto = photoBuilder.a();
                com.facebook.share.b.d_2.a_2 contentBuilder = new u.a_2().a(sharePhoto);
                e.a_2 hashtagBuilder = new e.a_2();
                hashtagBuilder.a = HASH_TAG;
                contentBuilder.f = hashtagBuilder.a();
                // The hashtag is attached to the photo content before it is shown in the share
                // dialog.
                com.facebook.share.c.a_2.a(this, ((u.a_2) contentBuilder).a());
                break;
            case R.id.instagram:
                // Instagram is targeted by package name, so the intent is only sent when that
                // package is found; otherwise a toast explains why.
                if (isInstagramInstalled(v.getContext().getPackageManager())) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    // Lets the receiving app read the content URI without holding permission for
                    // it itself.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, mImageUri);
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                } else {
                    Toast.makeText(v.getContext(), R.string.instagram_not_installed, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.more_button:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, mImageUri);
                startActivity(Intent.createChooser(intent, getString(R.string.intent_title_share_poster)));
                break;
        }

        // Runs after every branch, including an unmatched view id, so the activity closes once any
        // share action starts.
        finish();
    }
}
