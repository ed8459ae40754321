/*
 * Shows a share screen for one poster image whose Uri arrives in the launching intent, and hands
 * that image to Twitter, Facebook, Instagram or the system share chooser. getUri runs on create
 * and on each new intent. It cancels the notification that opened the screen when an id is given,
 * then stores the image Uri, or closes the activity when no Uri is present. onClick builds the
 * share request for the pressed button from the stored Uri and then always finishes, so each visit
 * serves a single share.
 */
package is.zigzag.posteroid.gallery;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.utils.IntentUtils;

import timber.log.Timber;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Used as the start of the Twitter text and as the Facebook share hashtag.
     */
    private static final String HASH_TAG = "#Posteroid";
    /**
     * Set only by getUri; every share branch in onClick reads it.
     */
    private Uri mImageUri;

    /**
     * Instagram is detected by asking for its package info; a NameNotFoundException means the app
     * is absent.
     */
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
        // Read before the layout is inflated, so a missing Uri ends the activity right away.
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
        // setIntent makes getIntent return the new intent, so getUri reads the latest extras
        // instead of those from the first launch.
        setIntent(intent);
        getUri();
    }

    private void getUri() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // -1 is the default for a missing id, and nothing is cancelled in that case.
                int notificationId = extras.getInt(IntentUtils.EXTRAS_NOTIFICATION_ID, -1);
                if (notificationId != -1) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        Timber.d("Notification is removed %d", notificationId);
                        notificationManager.cancel(notificationId);
                    }
                }
                // Only a non-null poster Uri keeps the activity open; a missing intent, missing
                // extras or missing Uri all fall through to finish().
                if (extras.getParcelable(IntentUtils.EXTRAS_POSTER_URI) != null) {
                    mImageUri = extras.getParcelable(IntentUtils.EXTRAS_POSTER_URI);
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
                TweetComposer.Builder builder = new TweetComposer.Builder(this);
                // The composer builder checks its own rules: text and image may each be set once,
                // and the image must not be null.
                builder.text(HASH_TAG + " ");
                builder.image(mImageUri);
                builder.show();
                break;
            case R.id.facebook:
                SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
                photoBuilder.setImageUrl(mImageUri);
                SharePhoto sharePhoto = photoBuilder.build();
                SharePhotoContent.Builder contentBuilder = new SharePhotoContent.Builder().addPhoto(sharePhoto);
                ShareHashtag.Builder hashtagBuilder = new ShareHashtag.Builder();
                hashtagBuilder.setHashtag(HASH_TAG);
                contentBuilder.setShareHashtag(hashtagBuilder.build());
                // Opens the Facebook share UI for a single-photo post that carries the hashtag.
                ShareDialog.show(this, contentBuilder.build());
                break;
            case R.id.instagram:
                // The intent below is bound to Instagram with setPackage, so the app is checked
                // first; without that check, startActivity would throw ActivityNotFoundException.
                if (isInstagramInstalled(v.getContext().getPackageManager())) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    // Grants the receiving app read access to the content Uri so it can open the
                    // image.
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
                // The chooser lists the apps that accept image/jpeg sends, under the share-poster
                // title.
                startActivity(Intent.createChooser(intent, getString(R.string.intent_title_share_poster)));
                break;
        }

        // Runs after every button, including the toast shown when Instagram is missing, so the
        // screen closes once a share is started or refused.
        finish();
    }
}
