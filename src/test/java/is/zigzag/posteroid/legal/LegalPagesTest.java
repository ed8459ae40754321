/*
 * Opens the legal pages from Settings rows and from the consent screen's privacy link, and checks
 * each page's WebView against its bundled asset and its link handling. The Settings test walks the
 * four rows in order, checks that each loaded url names an asset that opens and is not empty, and
 * goes back between rows. assertLinksLeaveTheApp sends web, mail and bundled-page links to the
 * screen's WebViewClient through navigate, which builds the request a tap would make. click finds
 * a view by its resource text and clicks it.
 */
package is.zigzag.posteroid.legal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import is.zigzag.posteroid.R;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The legal pages of Settings and of the consent screen, and the links inside them. */
@RunWith(RobolectricTestRunner.class)
public class LegalPagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsRowsLoadTheirAssetPagesWhoseLinksLeaveTheApp() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // rows and pages are paired by index, so both arrays must stay the same length and in the
        // same order.
        int[] rows = {R.string.privacy_policy, R.string.imprint, R.string.open_source_licenses, R.string.font_attributions};
        String[] pages = {"privacy.html", "impressum.html", "open_source_license.html", "font_attributions.html"};
        WebView page = null;
        for (int i = 0; i < rows.length; i++) {
            click(settings, rows[i]);
            page = settings.findViewById(R.id.license_web_view);
            assertEquals("file:///android_asset/extras/" + pages[i], shadowOf(page).getLastLoadedUrl());
            try (InputStream asset = app.getAssets().open("extras/" + pages[i])) {
                // read returns -1 at the end of the stream, so a result of 0 or more shows the
                // asset has at least one byte.
                assertTrue(asset.read() >= 0);
            }
            // The last page is left open because its WebView is used for the link checks that
            // follow.
            if (i < rows.length - 1) {
                // The registered back shadow pops the fragment back stack before it would finish
                // the activity, so the Settings list is shown again for the next row.
                settings.onBackPressed();
                idle();
                assertNull(settings.getFragmentManager().findFragmentById(R.id.settings_fragment_container));
            }
        }
        assertLinksLeaveTheApp(settings, page);
        // Starting the browser or the mail chooser leaves Settings open.
        assertFalse(settings.isFinishing());
    }

    @Test
    public void consentPrivacyPageLinksLeaveTheApp() {
        // Built directly, without the launch path, because only the privacy page's links are
        // checked.
        AnalyticsPermissionActivity consent = Robolectric.buildActivity(AnalyticsPermissionActivity.class).setup().get();
        consent.findViewById(R.id.text_analytics_privacy_url).performClick();
        idle();

        assertLinksLeaveTheApp(consent, consent.findViewById(R.id.license_web_view));
    }

    /** http(s) opens the browser, mailto the mail chooser, a bundled page loads in place. */
    private static void assertLinksLeaveTheApp(Activity activity, WebView page) {
        // true means the client handled the link itself instead of letting the WebView load it.
        assertTrue(navigate(page, "https://example.org/licence"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://example.org/licence"), browser.getData());
        assertTrue(navigate(page, "http://example.org/"));
        // Plain http is routed to the browser just as https is.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        assertTrue(navigate(page, "mailto:someone@example.org"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"someone@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // false lets the WebView load the bundled page itself, so nothing is started.
        assertFalse(navigate(page, "file:///android_asset/extras/impressum.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** As the WebView asks its client when a link in the page is followed. */
    private static boolean navigate(WebView page, String url) {
        // The answers describe a tapped GET in the main frame with no headers and no redirect.
        WebResourceRequest request = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // The shadow returns the client that the screen set on this WebView.
        return shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request);
    }

    private static void click(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching on the resource string keeps the lookup tied to the app's own text.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // The first match is clicked; if no view matched, get(0) throws and the test fails.
        found.get(0).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
