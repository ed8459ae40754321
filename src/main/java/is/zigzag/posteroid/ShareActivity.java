/*
 * Offers share targets for one poster image whose uri arrives as an intent extra: Facebook,
 * Instagram, Twitter and the system chooser. handleIntent stores that uri in imageUri, cancels any
 * notification whose id came with it, and finishes the activity when no uri is present. It runs
 * from onCreate and again from onNewIntent. Each button's branch in onClick builds its share
 * request from imageUri, and the activity finishes after every click.
 */
package is.zigzag.posteroid;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Key for the Uri parcelable that GalleryActivity.openShare puts in its intent.
     */
    public static final String POSTER_URI = "poster_uri";
    /**
     * Notification id key, also read by GalleryActivity.dismissNotification; a value of -1 means
     * no notification is cancelled.
     */
    public static final String NOTIFICATION_ID = "notification_id";
    private Uri imageUri;

    /**
     * Asks PackageManager for Instagram's package info. NameNotFoundException means the app is not
     * installed.
     */
    private static boolean isInstagramInstalled(PackageManager packageManager) {
        try {
            packageManager.getPackageInfo("com.instagram.android", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void handleIntent() {
        Intent intent = getIntent();
        Bundle extras;
        if (intent != null && (extras = intent.getExtras()) != null) {
            int id = extras.getInt(NOTIFICATION_ID, -1);
            if (id != -1) {
                final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    Timber.d("Notification is removed %d", id);
                    notificationManager.cancel(id);
                }
            }
            Parcelable parcelableExtra;
            // Only a non-null parcelable under POSTER_URI keeps the activity open. A missing
            // intent, missing extras or missing uri all fall through to finish().
            if ((parcelableExtra = extras.getParcelable(POSTER_URI)) != null) {
                imageUri = (Uri) parcelableExtra;
                return;
            }
        }
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.facebook: {
                SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
                photoBuilder.setImageUrl(imageUri);
                SharePhoto imagePhoto = photoBuilder.build();
                SharePhotoContent.Builder contentBuilder = new SharePhotoContent.Builder();
                contentBuilder.addPhoto(imagePhoto);
                ShareHashtag.Builder hashtagBuilder = new ShareHashtag.Builder();
                hashtagBuilder.setHashtag("#Posteroid");
                contentBuilder.setShareHashtag(hashtagBuilder.build());
                // Shares the single photo at imageUri through the Facebook share dialog, tagged
                // with the Posteroid hashtag.
                ShareDialog.show(this, contentBuilder.build());
                break;
            }

            case R.id.instagram:
                // Package name of the instagram app.

                final String packageName = "com.instagram.android";
                // Without Instagram a toast is shown, and finish() at the end of onClick still
                // closes the activity.
                if (!isInstagramInstalled(v.getContext().getPackageManager())) {
                    Toast.makeText(v.getContext(), R.string.instagram_not_installed, Toast.LENGTH_LONG).show();
                } else {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("image/*");

                    // Add the URI to the Intent.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

                    // Setting the package routes ACTION_SEND straight to Instagram instead of
                    // showing a chooser.
                    shareIntent.setPackage(packageName);
                    startActivity(shareIntent);
                }
                break;
            case R.id.more_button: {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/jpeg");
                sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // The chooser lists every app that accepts an image/jpeg stream, titled with
                // intent_title_share_poster.
                startActivity(Intent.createChooser(sharingIntent, getString(R.string.intent_title_share_poster)));
                break;
            }
            case R.id.twitter: {
                TweetComposer.Builder builder = new TweetComposer.Builder(this);//passing activity context
                builder.text("#Posteroid ");//Pre-populate the composer with the given text.
                builder.image(imageUri);//Pre-populate the composer with the given image URI.
                builder.show();
                break;
            }
        }
        // Runs after any click, including an unmatched view id; an activity already started by a
        // branch above stays open.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() inside handleIntent does not stop onCreate, so the layout and click listeners
        // below are still set up.
        handleIntent();
        setContentView(R.layout.activity_share);
        findViewById(R.id.twitter).setOnClickListener(this);
        findViewById(R.id.instagram).setOnClickListener(this);
        findViewById(R.id.facebook).setOnClickListener(this);
        findViewById(R.id.more_button).setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A reused instance replaces imageUri with the uri from the newest intent, or finishes
        // when that intent carries none.
        handleIntent();
    }
}
