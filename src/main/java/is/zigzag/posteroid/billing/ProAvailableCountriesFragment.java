/*
 * Shows a bundled HTML page of countries inside a WebView, with a back button that hands off to
 * the hosting activity's back handling. The page address is built from a string resource under the
 * app's asset folder. A custom WebViewClient sorts tapped links: http and https go to an external
 * viewer through ACTION_VIEW, mailto opens a send intent with the recipient filled in, and every
 * other scheme loads inside the WebView itself.
 */
package is.zigzag.posteroid.billing;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import timber.log.Timber;

import is.zigzag.posteroid.R;

public class ProAvailableCountriesFragment extends Fragment {

    public static ProAvailableCountriesFragment newInstance() {
        return new ProAvailableCountriesFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup viewGroup,
            final Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        return inflater.inflate(R.layout.fragment_pro_countries, viewGroup, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final WebView webView = (WebView) view.findViewById(R.id.countries_web_view);
        final WebSettings webSettings = webView.getSettings();

        // A transparent background lets the host layout show behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);

        // Together these lay the page out at its own viewport width and then zoom out so that
        // width fits the screen.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        final String htmlUrl = "file:///android_asset/extras/" + getString(R.string
                .pro_available_countries_html);
        webView.loadUrl(htmlUrl);
        Timber.d("Load url %s", htmlUrl);

        // This calls the activity's onBackPressed, which pops the back stack entry added when the
        // activity showed this fragment.
        view.findViewById(R.id.back_button).setOnClickListener(v -> getActivity()
                .onBackPressed());

        webView.setWebViewClient(new WebViewClient() {
            // Web links open in an external browser, mailto links in an e-mail app.
            @Override
            public boolean shouldOverrideUrlLoading(
                    final WebView webView,
                    final String url
            ) {
                Timber.d("url %s", url);
                // Returning true tells the WebView the app has handled the address, so the page
                // itself does not navigate.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                    return true;
                } else if (url.startsWith("mailto:")) {
                    final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("vnd.android.cursor.item/email");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL,
                            new String[]{url.substring(url.indexOf(":") + 1)});
                    // The chooser lets the user pick the app that sends; a null title uses the
                    // system default.
                    startActivity(Intent.createChooser(emailIntent, null));
                    return true;
                } else {
                    // Returning false lets the WebView load the link itself, as it does for the
                    // bundled file page.
                    return false;
                }
            }
        });
    }
}
