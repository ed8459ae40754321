/*
 * Drives the Pro gate through the aspect-ratio screen, BecomeProActivity and
 * ProNotAvailableActivity, with purchases set by BillingClient's test hooks. Each test first
 * clears recorded purchases and marks the analytics permission flow as done, then builds screens
 * with Robolectric. The main looper is advanced by idleFor, so delayed UI work runs only when a
 * test allows time for it. tap16to9 selects the 16:9 ratio and returns the unlock button, whose
 * text and target show whether Pro is owned. playEnterTransition runs the shared-element
 * transition Robolectric would not start.
 */
package is.zigzag.posteroid.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.editor.MainActivity;
import is.zigzag.posteroid.gallery.AspectRatioActivity;
import java.time.Duration;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Buying Pro, the Pro gate, and Pro not sold in the country. */
@RunWith(RobolectricTestRunner.class)
public class ProGateTest {

    /**
     * The application Robolectric created for the current test, shared by every screen it builds.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Recorded purchases are held in static state on BillingClient, so without this a purchase
        // recorded in one test would unlock the next.
        BillingClient.clearPurchasesForTest();
        // commit writes synchronously, so the flag is stored before any activity reads preferences
        // during setup().
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("analytics_permission_completed", true).commit();
    }

    private static void idleFor(long millis) {
        // Runs main-looper tasks that fall due within the given span of simulated time; idleFor(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ActivityController<AspectRatioActivity> ratioScreen() {
        // setup() takes the screen through create, start and resume; the idle that follows lets
        // work posted during resume finish before the test reads the UI.
        ActivityController<AspectRatioActivity> controller = Robolectric.buildActivity(
                AspectRatioActivity.class, new Intent(app, AspectRatioActivity.class)).setup();
        idleFor(0);
        return controller;
    }

    private static TextView tap16to9(AspectRatioActivity ratio) {
        ((ViewGroup) ratio.findViewById(R.id.image_view_16_9).getParent().getParent()).getChildAt(1).performClick();
        idleFor(0);
        return ratio.findViewById(R.id.unlock_ratios_button);
    }

    /** The system plays the shared-element enter transition; Robolectric starts none, so play it here. */
    private static void playEnterTransition(BecomeProActivity pro) {
        ViewGroup decor = (ViewGroup) pro.getWindow().getDecorView();
        // The transition applies to the next layout change, which requestLayout triggers; the 1000
        // ms idle lets it finish so the views it reveals are settled.
        TransitionManager.beginDelayedTransition(decor, pro.getWindow().getSharedElementEnterTransition());
        decor.requestLayout();
        idleFor(1000);
    }

    private static boolean shown(BecomeProActivity pro, int id) {
        // Only VISIBLE counts, so INVISIBLE and GONE views both read as not shown.
        return pro.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void proRatioLeadsToBecomeProWhosePurchaseEndsUnpaid() {
        ActivityController<AspectRatioActivity> controller = ratioScreen();
        AspectRatioActivity ratio = controller.get();
        TextView button = tap16to9(ratio);
        // With no purchase recorded, the button offers unlocking and the 16:9 label is not
        // activated.
        assertEquals(ratio.getString(R.string.unlock_ratios), button.getText().toString());
        assertFalse(ratio.findViewById(R.id.text_view_16_9).isActivated());
        button.performClick();
        Intent next = shadowOf(ratio).getNextStartedActivity();
        assertEquals(BecomeProActivity.class.getName(), next.getComponent().getClassName());

        BecomeProActivity pro = Robolectric.buildActivity(BecomeProActivity.class, next).setup().get();
        playEnterTransition(pro);
        assertTrue(shown(pro, R.id.text_unlock)); // the unlock details
        // No purchase is recorded, so after buying the button is still there and the purchased
        // camera image stays hidden: the purchase ended unpaid.
        pro.findViewById(R.id.become_pro_button).performClick();
        idleFor(1000);
        assertTrue(shown(pro, R.id.become_pro_button));
        assertFalse(shown(pro, R.id.posteroidCameraImageView));
        pro.findViewById(R.id.btn_close).performClick();
        idleFor(1000);
        assertTrue(pro.isFinishing());

        // Pausing and resuming makes the ratio screen look at purchases again; the text still
        // offers unlocking because nothing was bought.
        controller.pause().resume();
        idleFor(0);
        assertEquals(ratio.getString(R.string.unlock_ratios), button.getText().toString());
    }

    @Test
    public void recordedPurchaseUnlocksRatiosAndShowsPurchasedLayouts() {
        // Recorded before BecomeProActivity is built, so the screen finds the purchase when it
        // sets up and shows the purchased layout.
        BillingClient.recordPurchaseForTest("pro_version");
        BecomeProActivity pro = Robolectric.buildActivity(BecomeProActivity.class).setup().get();
        playEnterTransition(pro);
        assertTrue(shown(pro, R.id.posteroidCameraImageView));
        assertFalse(shown(pro, R.id.become_pro_button));
        // The create button shows only after a delay; 4000 ms of looper time lets that delay pass.
        idleFor(4000);
        assertTrue(shown(pro, R.id.lets_create_button));

        AspectRatioActivity ratio = ratioScreen().get();
        TextView button = tap16to9(ratio);
        assertTrue(ratio.findViewById(R.id.text_view_16_9).isActivated());
        button.performClick();
        Intent toEditor = shadowOf(ratio).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toEditor.getComponent().getClassName());
        // An owned Pro ratio goes straight to the editor, naming the ratio as "16:9" in the
        // aspect_ratio extra.
        assertEquals("16:9", toEditor.getStringExtra("aspect_ratio"));
    }

    @Test
    public void onlyTheProSkusUnlock() {
        // A purchase of is_available alone leaves the button offering to unlock.
        BillingClient.recordPurchaseForTest("is_available");
        ActivityController<AspectRatioActivity> controller = ratioScreen();
        TextView button = tap16to9(controller.get());
        assertEquals(app.getString(R.string.unlock_ratios), button.getText().toString());

        BillingClient.recordPurchaseForTest("pro"); // the old SKU
        // The resume makes the screen read purchases again, which is when the "pro" purchase takes
        // effect and the button turns to start creating.
        controller.pause().resume();
        idleFor(0);
        assertEquals(app.getString(R.string.start_creating), button.getText().toString());
    }

    @Test
    public void unsoldProShowsNotAvailableWithCountriesAndCloseReturns() throws Exception {
        AspectRatioActivity ratio = ratioScreen().get();
        TextView button = tap16to9(ratio);
        // The store prices the is_available product at 5 USD: not one of the prices the app sells at.
        ratio.onSkuDetailsResponse(BillingClient.BillingResponse.OK, Collections.singletonList(new SkuDetails(
                "{\"productId\":\"is_available\",\"price_amount_micros\":5000000,\"price_currency_code\":\"USD\"}")));
        idleFor(0);
        // With the store price outside the sold set, the same button leads to
        // ProNotAvailableActivity instead of BecomeProActivity.
        button.performClick();
        Intent next = shadowOf(ratio).getNextStartedActivity();
        assertEquals(ProNotAvailableActivity.class.getName(), next.getComponent().getClassName());

        ProNotAvailableActivity notAvailable = Robolectric.buildActivity(ProNotAvailableActivity.class, next).setup().get();
        notAvailable.findViewById(R.id.text_not_available_countries_url).performClick();
        idleFor(0);
        WebView countries = notAvailable.findViewById(R.id.countries_web_view);
        assertEquals("file:///android_asset/extras/pro_available_countries.html", shadowOf(countries).getLastLoadedUrl());
        // Opening the asset throws if the file is absent, so the URL the web view loaded points at
        // a file the app ships.
        app.getAssets().open("extras/pro_available_countries.html").close();

        notAvailable.findViewById(R.id.close_button).performClick();
        // Closing both starts the ratio screen again and finishes the not-available screen.
        assertEquals(AspectRatioActivity.class.getName(),
                shadowOf(notAvailable).getNextStartedActivity().getComponent().getClassName());
        assertTrue(notAvailable.isFinishing());
    }
}
