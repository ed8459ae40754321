/*
 * Displays one bundled page in a WebView, with the page URL passed through the fragment arguments.
 * newInstance stores the URL, onCreate reads it into mUrl, and onViewCreated loads it. Web links
 * leave for an external viewer, mailto links open an email chooser, and all other links load in
 * place.
 */
package is.zigzag.posteroid.legal;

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

public class SettingsWebFragment extends Fragment {

    private static final String ARG_PARAM_URI = "param_uri";

    /**
     * Filled from the arguments in onCreate, which runs before onViewCreated loads it.
     */
    private String mUrl;

    public SettingsWebFragment() {
        // Required empty public constructor
    }

    public static SettingsWebFragment newInstance(String uri) {
        SettingsWebFragment fragment = new SettingsWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_URI, uri);
        // Arguments, unlike a constructor parameter, are restored by the framework when the
        // fragment is recreated, so the empty constructor is enough.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString(ARG_PARAM_URI);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_settings_web, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final WebView webView = view.findViewById(R.id.license_web_view);
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        // The first page loads before the WebViewClient is set; only links followed afterwards
        // pass through shouldOverrideUrlLoading.
        webView.loadUrl(mUrl);
        Timber.d("Load url %s", mUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.d("url %s", url);
                // Returning true for web links keeps the WebView on the bundled page while the
                // external viewer opens.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("mailto:")) {
                    final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("vnd.android.cursor.item/email");
                    // The recipient is everything after the first colon, and the chooser has no
                    // title.
                    final int iColon = url.indexOf(":");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {url.substring(iColon + 1)});
                    startActivity(Intent.createChooser(emailIntent, null));
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
