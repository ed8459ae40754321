/*
 * Screen where the user picks a poster aspect ratio, either before opening the editor or to return
 * the choice to a caller that asked for a result. onCreate sends the user to onboarding when the
 * analytics preference is not yet recorded. Otherwise it binds an AspectRatioViewModel, applies
 * the ratio stored in the injected PosterProperties and creates a BillingManager. Billing
 * callbacks feed pro status and regional availability into the view model, which rebuilds the
 * per-ratio states. The create button forwards a share or view intent to MainActivity, starts
 * MainActivity fresh, or sets an activity result, depending on how the screen was launched.
 */
package is.zigzag.posteroid.gallery;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.billing.BecomeProActivity;
import is.zigzag.posteroid.billing.BillingManager;
import is.zigzag.posteroid.billing.ProNotAvailableActivity;
import is.zigzag.posteroid.databinding.ActivityAspectRatioBinding;
import is.zigzag.posteroid.editor.MainActivity;
import is.zigzag.posteroid.editor.ui.viewmodel.AspectRatioViewModel;
import is.zigzag.posteroid.onboarding.OnboardingActivity;
import is.zigzag.posteroid.storage.AspectRatio;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.Helper;
import is.zigzag.posteroid.utils.IntentUtils;

import java.util.List;

import timber.log.Timber;

public class AspectRatioActivity extends AppCompatActivity implements SkuDetailsResponseListener,
        BillingManager.BillingUpdatesListener, AspectRatioHandler {

    private ActivityAspectRatioBinding mBinding;
    private AspectRatioViewModel mViewModel;
    private BillingManager mBillingManager;
    /**
     * Starts false and is only ever set true, in onPurchasesUpdated; it is passed to every
     * updateAspectRatios call, so unlocked states follow it.
     */
    private boolean mIsPro = false;

    /**
     * Package-private and not final so the members injector can assign it; onCreate reads it right
     * after injection.
     */
    PosterProperties mPosterProperties;

    /**
     * Creates the text views the explanations switcher alternates between; three fixed lines keep
     * each view the same height whatever explanation it shows.
     */
    private ViewSwitcher.ViewFactory mFactory = () -> {
        TextView textView = new TextView(AspectRatioActivity.this);
        textView.setGravity(Gravity.CENTER);
        textView.setLines(3);
        textView.setTextColor(ContextCompat.getColor(AspectRatioActivity.this, android.R.color.white));
        Helper.setFontAsync(textView, R.font.nunito_sans);
        return textView;
    };


    /**
     * The explicit false extra makes onResume set isStarting to false. getCallingActivity() is
     * non-null here, so the create button returns the ratio instead of opening the editor.
     */
    public static void startForResult(Activity activity) {
        Intent intent =  new Intent(activity, AspectRatioActivity.class);
        intent.putExtra(IntentUtils.ASPECT_RATIO_IS_STARTING, false);
        activity.startActivityForResult(intent, IntentUtils.ASPECT_RATIO_REQUEST_CODE);
    }

    /**
     * Adds no starting extra and requests no result, so isStarting keeps its true default and the
     * create button opens MainActivity.
     */
    public static void start(Activity activity) {
        Intent intent =  new Intent(activity, AspectRatioActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PosteroidApplication) getApplication()).appComponent().inject(this);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean analyticsPermissionCompleted = preferences.getBoolean(IntentUtils.PREF_ANALYTICS_PERMISSION_COMPLETED_KEY, false);

        // Returning here leaves mBinding, mViewModel and mBillingManager null, which is why
        // onDestroy null-checks mBillingManager.
        if (!analyticsPermissionCompleted) {
            startOnboardingActivity();
            return;
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_aspect_ratio);
        setupExplanations();
        mViewModel = new AspectRatioViewModel(mPosterProperties.getAspectRatioType(), mIsPro);
        mBinding.setViewModel(mViewModel);
        mBinding.setActionHandler(this);
        // Goes through the handler path so that isFree and the explanation text are set for the
        // stored ratio; the constructor alone sets neither.
        onAspectRatioSelected(mPosterProperties.getAspectRatioType());
        // Created last because its callbacks to this activity write into mViewModel, which must
        // already exist.
        mBillingManager = new BillingManager(this, this, this);
    }

    private void setupExplanations() {
        mBinding.explanations.setFactory(mFactory);
        Animation in = AnimationUtils.loadAnimation(this, R.anim.slide_up_fade_in);
        Animation out = AnimationUtils.loadAnimation(this, R.anim.slide_up_fade_out);
        mBinding.explanations.setInAnimation(in);
        mBinding.explanations.setOutAnimation(out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 0 means the billing client is connected
        if (mBillingManager != null && mBillingManager.getBillingClientResponseCode() == 0) {
            // Runs on every resume, including the return from BecomeProActivity, so the pro status
            // is refreshed after a purchase.
            mBillingManager.queryPurchases();
        }
        Intent intent = getIntent();
        // Only startForResult adds this extra, so launches through start() leave isStarting at
        // true.
        if (intent != null && intent.hasExtra(IntentUtils.ASPECT_RATIO_IS_STARTING)) {
                Timber.d("Calling activity is main");
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mViewModel.isStarting.set(extras.getBoolean(IntentUtils.ASPECT_RATIO_IS_STARTING, true));
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the latest launch, so onResume and onCreateButtonClicked
        // read the new extras and action rather than the ones from creation.
        setIntent(intent);
    }

    @Override
    public void onBackButtonClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Must follow finish() to replace the default exit animation.
        overridePendingTransition(R.anim.scale_up_enter, R.anim.slide_down_exit);
    }

    @Override
    public void onCreateButtonClicked(View view) {
        // A null calling activity means the screen was not started for a result, so the chosen
        // ratio goes to the editor instead of back to a caller.
        if (getCallingActivity() == null) {
            String aspectRatio = mViewModel.aspectRatio.get().getName();
            Intent startingIntent = getIntent();
            if (startingIntent != null) {
                Timber.d("onCreateButtonClicked: intent %s", startingIntent.toString());
                String action = startingIntent.getAction();
                // Share and view intents carry the incoming content, so the same intent is
                // redirected to MainActivity with the ratio name added, keeping its data and other
                // extras.
                if (Intent.ACTION_SEND.equals(action)
                        || Intent.ACTION_VIEW.equals(action)) {
                    Timber.d("onCreateButtonClicked aspect ratio %s", aspectRatio);
                    startingIntent.setComponent(new ComponentName(this, MainActivity.class));
                    startingIntent.putExtra(IntentUtils.ASPECT_RATIO, aspectRatio);
                    startActivity(startingIntent);
                    supportFinishAfterTransition();
                } else {
                    MainActivity.start(this, aspectRatio);
                }
            } else {
                MainActivity.start(this, aspectRatio);
            }

        } else {
            // The caller receives the ratio as its name string under IntentUtils.ASPECT_RATIO.
            Intent resultIntent = new Intent();
            resultIntent.putExtra(IntentUtils.ASPECT_RATIO, mViewModel.aspectRatio.get().getName());
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        // Applies on every branch above, including the one that only starts MainActivity without
        // finishing.
        overridePendingTransition(R.anim.scale_up_enter, R.anim.slide_down_exit);
    }

    @Override
    public void onUnlockButtonClicked(View view) {
        BecomeProActivity.start(this, view);
    }

    @Override
    public void onAspectRatioSelected(AspectRatio aspectRatio) {
        mViewModel.aspectRatio.set(aspectRatio);
        // Rebuilds the state map so that only this ratio is selected, using the current pro flag.
        mViewModel.updateAspectRatios(aspectRatio, mIsPro);
        setIsFreeAspectRatio(aspectRatio);
        setExplanation(aspectRatio);
    }

    @Override
    public void onShowNotAvailableClicked(View view) {
        Intent proNotAvailableIntent = new Intent(this, ProNotAvailableActivity.class);
        startActivity(proNotAvailableIntent);
    }

    private void setExplanation(AspectRatio aspectRatio) {
        if (aspectRatio != null) {
            mBinding.explanations.setText(getString(aspectRatio.getTextResId()));
        }
    }

    private void setIsFreeAspectRatio(AspectRatio aspectRatio) {
        // Only 1:1, 4:5 and 5:4 set isFree true; every other ratio sets it false. A null ratio
        // throws here, because switching on a null enum throws, whereas setExplanation ignores
        // null.
        switch (aspectRatio) {
            case RATIO_1_1:
            case RATIO_4_5:
            case RATIO_5_4:
                mViewModel.isFree.set(true);
                break;
            default:
                mViewModel.isFree.set(false);
        }
    }

    @Override
    public void onBillingClientSetupFinished() {
        Timber.d("onBillingClientSetupFinished");
    }

    @Override
    public void onConsumeFinished(String token, int result) {

    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        Timber.d("onPurchasesUpdated");
        // Any purchase with sku "pro" or "pro_version" turns pro on. Nothing here turns it off, so
        // a list without those skus leaves the earlier state unchanged.
        for (Purchase purchase : purchases) {
            if (purchase.getSku().equals("pro") || purchase.getSku().equals("pro_version")) {
                mIsPro = true;
                mViewModel.isPro.set(mIsPro);
                // Keeps the current selection and only re-derives the lock state of each ratio.
                mViewModel.updateAspectRatios(mViewModel.aspectRatio.get(), mIsPro);
            }
        }
    }

    private void startOnboardingActivity() {
        startActivity(new Intent(this, OnboardingActivity.class));
        finish();
    }

    @Override
    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
        // A null list leaves isAvailable at its previous value, which starts false.
        if (skuDetailsList != null) {
            for (SkuDetails skuDetails :skuDetailsList) {
                Timber.d("SkuDetails %s", skuDetails);
                // the price of the "is_available" product tells whether pro can be bought in this country
                if (skuDetails.getSku().equals("is_available")) {
                    Timber.d("Found sku is available %s currency %s", skuDetails.getPriceAmountMicros(), skuDetails.getPriceCurrencyCode());
                    // Prices are compared in the raw units returned by getPriceAmountMicros(); each listed
                    // currency has its own expected value, and any other currency only matches the
                    // general value below.
                    if (skuDetails.getPriceCurrencyCode().equals("CZK") && skuDetails.getPriceAmountMicros() == 100000000) {
                        Timber.d("Czech Republic available");
                    } else if (skuDetails.getPriceCurrencyCode().equals("HUF") && skuDetails.getPriceAmountMicros() == 200000000) {
                        Timber.d("Hungary available");
                    } else if (skuDetails.getPriceCurrencyCode().equals("RUB") && skuDetails.getPriceAmountMicros() == 100000000) {
                        Timber.d("Russia available");
                    } else if (skuDetails.getPriceCurrencyCode().equals("KRW") && skuDetails.getPriceAmountMicros() == 1000000000) {
                        Timber.d("South Korea available");
                    } else if (skuDetails.getPriceCurrencyCode().equals("TWD") && skuDetails.getPriceAmountMicros() == 100000000) {
                        Timber.d("Taiwan available");
                    } else if (skuDetails.getPriceAmountMicros() == 10000000) {
                        Timber.d("Country is available");
                    } else {
                        Timber.d("Country is not available");
                        mViewModel.isAvailable.set(false);
                        // Skips the shared isAvailable.set(true) below, which every matching
                        // branch falls through to.
                        continue;
                    }
                    mViewModel.isAvailable.set(true);
                }
            }
        }
    }
}
