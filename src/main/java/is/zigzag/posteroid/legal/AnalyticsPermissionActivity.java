/*
 * Acts as an entry gate that asks once whether analytics and crash reporting may be collected,
 * then moves on to the gallery. A flag in the default shared preferences records that the question
 * was answered. When the flag is set, the saved choice from the settings preferences is applied
 * and the gallery opens at once. Otherwise the consent screen appears: accept enables collection
 * and the reset-data option, decline disables collection, and both set the flag before opening the
 * gallery. The choices live in the same settings preferences that SettingsActivity reads and
 * edits.
 */
package is.zigzag.posteroid.legal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.databinding.ActivityAnalyticsPermissionBinding;
import is.zigzag.posteroid.gallery.GalleryActivity;
import is.zigzag.posteroid.utils.IntentUtils;

import timber.log.Timber;

public class AnalyticsPermissionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // This is the settings file shared with SettingsActivity, holding the report choice and
        // the reset-data flag.
        SharedPreferences sharedPreferences = getSharedPreferences(SettingsActivity.SHARED_PREF_NAME_SETTINGS, MODE_PRIVATE);
        // The flag defaults to false, so a fresh install shows the consent screen.
        if (defaultSharedPreferences.getBoolean(IntentUtils.PREF_ANALYTICS_PERMISSION_COMPLETED_KEY, false)) {
            applyAnalyticsPermissions();
            startGalleryActivity();
        } else {
            final ActivityAnalyticsPermissionBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_analytics_permission);
            // Tapping the privacy link places PrivacyPolicyFragment over the consent screen
            // through switchContent.
            binding.textAnalyticsPrivacyUrl.setOnClickListener(view -> switchContent());
            binding.acceptButton.setOnClickListener(view -> {
                // Accepting turns collection on at once and saves true, so
                // applyAnalyticsPermissions restores it on later launches. It also marks
                // reset-data as available, which makes SettingsActivity show its reset button.
                FirebaseAnalytics.getInstance(getApplicationContext()).setAnalyticsCollectionEnabled(true);
                sharedPreferences.edit().putBoolean(SettingsActivity.SHARED_PREF_KEY_SETTINGS_REPORT, true).apply();
                defaultSharedPreferences.edit().putBoolean(IntentUtils.PREF_ANALYTICS_PERMISSION_COMPLETED_KEY, true).apply();
                sharedPreferences.edit().putBoolean(SettingsActivity.SHARED_PREF_KEY_IS_DATA_RESET_ENABLED, true).apply();
                startGalleryActivity();
            });
            // Declining saves false for reporting but still sets the completed flag, so the
            // question is not asked again; the reset-data flag is left untouched.
            binding.declineButton.setOnClickListener(view -> {
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
                firebaseAnalytics.setAnalyticsCollectionEnabled(false);
                sharedPreferences.edit().putBoolean(SettingsActivity.SHARED_PREF_KEY_SETTINGS_REPORT, false).apply();
                defaultSharedPreferences.edit().putBoolean(IntentUtils.PREF_ANALYTICS_PERMISSION_COMPLETED_KEY, true).apply();
                startGalleryActivity();
            });

            LottieAnimationView lottieAnimationView = binding.lottieAnimationView;
            // When the animation starts, the animation view and the texts fade in and move back to
            // zero vertical offset; the description and the link start 200 ms later.
            lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    binding.lottieAnimationView.animate().alpha(1f);
                    binding.textAnalyticsTitle.animate().alpha(1f).translationY(0);
                    binding.textAnalyticsDescription.animate().alpha(1f).translationY(0).setStartDelay(200);
                    binding.textAnalyticsPrivacyUrl.animate().alpha(1f).translationY(0).setStartDelay(200);
                }
            });
        }

    }

    private void startGalleryActivity() {
        Intent galleryIntent = new Intent(this, GalleryActivity.class);
        startActivity(galleryIntent);
        // finish drops this screen, so pressing back in the gallery does not return here.
        finish();
    }

    /**
     * Reads the saved report choice, defaulting to false, and applies it to Firebase Analytics;
     * Crashlytics is started through Fabric only when the choice is true.
     */
    private void applyAnalyticsPermissions() {
        SharedPreferences sharedPreferences = getSharedPreferences(SettingsActivity.SHARED_PREF_NAME_SETTINGS, MODE_PRIVATE);
        // Crash Reporting
        boolean isChecked = sharedPreferences.getBoolean(SettingsActivity.SHARED_PREF_KEY_SETTINGS_REPORT, false);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        firebaseAnalytics.setAnalyticsCollectionEnabled(isChecked);
        if (isChecked) {
            Timber.d("Crash Reporting is Allowed");
            Fabric.with(this, new Crashlytics());
        }
    }

    /**
     * The back-stack entry makes back return to the consent screen instead of leaving the
     * activity.
     */
    public void switchContent() {
        getFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(R.id.settings_fragment_container, PrivacyPolicyFragment.newInstance())
                .commit();
    }
}
