/*
 * Shows the settings screen: the app's version name, a switch that turns analytics collection on
 * or off and stores the choice, and entry points to legal and attribution pages. On API 21 and
 * above, those pages open in an in-app web fragment pushed onto the back stack; below 21 they open
 * in an external viewer through ACTION_VIEW. Font attributions always load from a bundled asset.
 */
package is.zigzag.posteroid;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import is.zigzag.posteroid.fragment.WebPageFragment;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SettingsActivity extends Activity {

  private final String privacyUrl = "https://vendor.example/terms/privacy.html";
  private final String licenseUrl = "https://vendor.example/terms/open_source_license.html";
  private final String imprintUrl = "https://vendor.example/terms/impressum.html";

  /**
   * Adding the transaction to the back stack makes the back key return to the previous content
   * instead of closing the activity.
   */
  private void showFragment(Fragment fragment) {

    getFragmentManager()
        .beginTransaction()
        .addToBackStack(null)
        .replace(R.id.settings_fragment_container, fragment)
        .commit();
  }

  @Override
  protected void attachBaseContext(Context baseContext) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(baseContext));
  }

  public void onBackButtonClicked(View v) {
    onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_settings);

    final TextView versionView = (TextView) findViewById(R.id.version_number);
    try {
      final String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
      versionView.setText(versionName);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    final SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);

    SwitchCompat reportSwitch = (SwitchCompat) findViewById(R.id.btn_switch_report_tool);
    // The stored flag defaults to true, so the switch starts on until the user turns it off.
    reportSwitch.setChecked(pref.getBoolean("isReportEnabled", true));

    reportSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        Timber.d("Report Switched to %b", isChecked);

        // Collection follows the switch at once, and commit writes the flag synchronously before
        // returning.
        FirebaseAnalytics.getInstance(getApplicationContext()).setAnalyticsCollectionEnabled(
            isChecked);

        pref.edit().putBoolean("isReportEnabled", isChecked).commit();
      }
    });
  }

  public void onFontAttributionsClicked(View view) {
    showFragment(WebPageFragment.newInstance("file:///android_asset/extras/font_attributions.html"));
  }

  public void onImprintClicked(View view) {

    if (Build.VERSION.SDK_INT >= 21) {
      showFragment(WebPageFragment.newInstance(imprintUrl));
    } else {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(imprintUrl)));
    }
  }

  public void onPrivacyClicked(View view) {
    if (Build.VERSION.SDK_INT >= 21) {

      showFragment(WebPageFragment.newInstance(privacyUrl));
    } else {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl)));
    }
  }

  public void onThirdPartyClicked(View view) {
    if (Build.VERSION.SDK_INT >= 21) {
      showFragment(WebPageFragment.newInstance(licenseUrl));
    } else {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(licenseUrl)));
    }
  }
}
