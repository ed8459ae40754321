/*
 * Shows the privacy policy HTML bundled in the app's assets inside a WebView, with a back button
 * that goes back through the host activity. The asset file name comes from a string resource. Web
 * links clicked in the page open in an external viewer and mailto links open an email chooser. Any
 * other link loads inside the WebView.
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link PrivacyPolicyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PrivacyPolicyFragment extends Fragment {

    public PrivacyPolicyFragment() {
        // Required empty public constructor
    }


    public static PrivacyPolicyFragment newInstance() {
        return new PrivacyPolicyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_privacy_policy, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final WebView webView = view.findViewById(R.id.license_web_view);
        // A transparent background lets the layout's own background show behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = webView.getSettings();
        // Overview mode together with a wide viewport scales the page to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        String privacyUrl = "file:///android_asset/extras/" + getString(R.string.privacy_html);
        webView.loadUrl(privacyUrl);
        Timber.d("Load url %s", privacyUrl);

        // Uses the activity's back handling, which pops this fragment when it was added to the
        // back stack.
        view.findViewById(R.id.back_button).setOnClickListener(v -> getActivity().onBackPressed());

        // Returning true keeps the WebView from loading the URL itself; returning false lets it
        // load in place.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.d("url %s", url);
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("mailto:")) {
                    final Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("vnd.android.cursor.item/email");
                    // Everything after the first colon becomes the recipient, so mailto:info
                    // yields info; the chooser has no title.
                    final int iColon = url.indexOf(":");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{url.substring(iColon + 1)});
                    startActivity(Intent.createChooser(emailIntent, null));
                    return true;
                } else {
                    // Other schemes, such as further file URLs, load inside the WebView.
                    return false;
                }
            }
        });
    }
}
