/*
 * Settings screen showing the app version, an analytics report switch, an optional button to reset
 * analytics data, and links to bundled legal pages and the onboarding guide. The report choice and
 * the reset-data flag are kept in the private settings preferences, whose file and key names are
 * public constants also used by AnalyticsPermissionActivity. Legal pages open as
 * SettingsWebFragment instances that are swapped into the fragment container and added to the back
 * stack. Each click method takes a View, the signature used for onClick handlers named in layouts.
 */
package is.zigzag.posteroid.legal;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.onboarding.OnboardingActivity;
import is.zigzag.posteroid.utils.IntentUtils;

import timber.log.Timber;

public class SettingsActivity extends AppCompatActivity {

    /**
     * These are the file and key names shared with AnalyticsPermissionActivity; renaming one would
     * stop earlier saved choices from being read.
     */
    public static final String SHARED_PREF_NAME_SETTINGS = "settings";
    public static final String SHARED_PREF_KEY_SETTINGS_REPORT = "isReportEnabled";
    public static final String SHARED_PREF_KEY_IS_DATA_RESET_ENABLED = "isDataResetEnabled";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        final TextView versionPlaceholder = findViewById(R.id.version_number);

        try {
            // If the lookup of the app's own package fails, only the stack trace is printed and
            // the version text is left unchanged.
            versionPlaceholder.setText(getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREF_NAME_SETTINGS, MODE_PRIVATE);

        // Crash Reporting
        final SwitchCompat reportSwitch = findViewById(R.id.btn_switch_report_tool);
        boolean isChecked = sharedPreferences.getBoolean(SHARED_PREF_KEY_SETTINGS_REPORT, false);
        // The saved state is restored before the listener is attached, so restoring it does not
        // fire the analytics calls.
        reportSwitch.setChecked(isChecked);
        reportSwitch.setOnCheckedChangeListener((compoundButton, enabled) -> {
            Timber.d("Report Switched to %b", enabled);
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
            firebaseAnalytics.setAnalyticsCollectionEnabled(enabled);
            sharedPreferences.edit().putBoolean(SHARED_PREF_KEY_SETTINGS_REPORT, enabled).apply();
            // Turning reporting on makes the reset button available from then on; turning it off
            // neither clears the flag nor hides the button.
            if (enabled) {
                sharedPreferences.edit().putBoolean(SHARED_PREF_KEY_IS_DATA_RESET_ENABLED, true).apply();
                showResetDataButton();
            }
        });
        // The flag may have been set earlier by this switch or by accepting on the consent screen.
        if (sharedPreferences.getBoolean(SHARED_PREF_KEY_IS_DATA_RESET_ENABLED, false)) {
            showResetDataButton();
        }
    }

    /**
     * Calling this again only sets the visibility again and replaces the click listener.
     */
    private void showResetDataButton() {
        final TextView resetData = findViewById(R.id.resetData);
        resetData.setVisibility(View.VISIBLE);
        resetData.setOnClickListener(v -> {
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
            // Asks Firebase Analytics to clear its analytics data, then confirms with a short
            // toast.
            firebaseAnalytics.resetAnalyticsData();
            Toast.makeText(getApplicationContext(), R.string.analytics_data_removed_successfully, Toast.LENGTH_SHORT).show();
        });
    }

    public void onBackButtonClicked(View view) {
        onBackPressed();
    }

    public void onThirdPartyClicked(View view) {
        switchContent(SettingsWebFragment.newInstance(getHtmlFilePath(R.string.open_source_html)));
    }

    public void onPrivacyClicked(View view) {
        switchContent(SettingsWebFragment.newInstance(getHtmlFilePath(R.string.privacy_html)));
    }

    public void onImprintClicked(View view) {
        switchContent(SettingsWebFragment.newInstance(getHtmlFilePath(R.string.impressum_html)));
    }

    public void onFontAttributionsClicked(View view) {
        switchContent(SettingsWebFragment.newInstance(getHtmlFilePath(R.string.font_html)));
    }

    /**
     * The back-stack entry lets back return from the page to the settings list.
     */
    public void switchContent(final Fragment settingsWebFragment) {
        getFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(R.id.settings_fragment_container, settingsWebFragment)
                .commit();
    }

    private String getHtmlFilePath(final int resource) {
        return "file:///android_asset/extras/" + getString(resource);
    }

    public void onGuideClicked(View view) {
        Intent intent = new Intent(this, OnboardingActivity.class);
        intent.putExtra(IntentUtils.EXTRAS_ONBOARDING_INTRO, true);
        // NO_HISTORY keeps the onboarding screen off the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }
}
