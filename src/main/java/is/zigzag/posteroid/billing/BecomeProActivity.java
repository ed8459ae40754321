package is.zigzag.posteroid.billing;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.transition.ac;
import android.support.transition.ad;
import android.support.transition.ae;
import android.support.transition.ag;
import android.support.transition.e;
import android.support.transition.g;
import android.support.transition.i;
import android.support.v4.view.b.c_2;
import android.support.v7.app.d_2;
import android.transition.Transition;
import android.view.View;

import com.android.billingclient.api.h;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.databinding.ActivityBecomeProBinding;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.TransitionListenerAdapter;

import java.util.List;

/**
 * Screen offering the pro upgrade. The pro or non-pro layout change runs only once two things have
 * arrived, in either order: the end of the shared-element enter transition and a first purchase
 * list.
 */
public class BecomeProActivity extends d_2 implements BillingManager.BillingUpdatesListener, InAppPurchaseHandler {

    private ActivityBecomeProBinding mBinding;

    PosterProperties mPosterProperties;

    private boolean mIsPro = false;
    /**
     * Null until the first purchase callback. maybeShowScreen waits on it, so the screen keeps its
     * start layout until billing answers.
     */
    private List<h> mPurchases = null;

    private BillingManager mBillingManager;
    private ag mEntryTransition;
    /**
     * Set when the enter transition ends, or at once where no listener is registered.
     */
    private boolean mTransitionEnded;

    /**
     * The target layout must use the same shared-element name, "transition", for the entry
     * animation to connect.
     */
    public static void start(Activity activity, View transitionView) {
        // Setup android transition
        android.support.v4.app.b_2 options = android.support.v4.app.b_2.a(activity, transitionView, "transition");

        // Actually start the activity
        android.support.v4.app.a_2.a(activity, new Intent(activity, BecomeProActivity.class), options.a());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PosteroidApplication) getApplication()).appComponent().inject(this);
        
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_become_pro);
        mBinding.setActionHandler(this);
        mBinding.setIsPro(mIsPro);

        mBillingManager = new BillingManager(this, this, null);

        // Must run after setContentView, because every target comes from mBinding.
        createEntryTransition();
        registerTransitionListener();
    }

    private void registerTransitionListener() {
        // Below Lollipop there is no shared-element enter transition to wait for, so the flag is
        // set and the screen may show immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !mTransitionEnded) {
            final TransitionListenerAdapter listener = new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    d.a.a_2.b("onTransitionEnd: ");
                    mTransitionEnded = true;

                    // Removing the listener keeps it from firing again for the same window
                    // transition.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        getWindow().getSharedElementEnterTransition().removeListener(this);

                    maybeShowScreen();
                }
            };
            getWindow().getSharedElementEnterTransition().addListener(listener);
        } else {
            mTransitionEnded = true;
            maybeShowScreen();
        }
    }

    /**
     * Called from both the transition-end and the purchase callbacks. Each later purchase update
     * while both conditions hold runs the chosen layout change again.
     */
    private void maybeShowScreen() {
        if (mPurchases != null && mTransitionEnded) {
            if (mIsPro) {
                startPurchasedTransition();
            } else {
                startEntryTransition();
            }
        }
    }

    private void startEntryTransition() {
        showComponents();
    }

    /**
     * Built once in onCreate and applied later by showComponents. Aspect ratio i starts after (i +
     * 1) * 50 ms, so 50, 100 … 300 ms. The second group below adds 25 ms, giving 75 … 325 ms.
     */
    private void createEntryTransition() {
        long shortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        long mediumAnimationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

        c_2 proInterpolator = new c_2();

        mEntryTransition = new ag();

        View[] aspectRatios = new View[]{
                mBinding.aspectRatio1911,
                mBinding.aspectRatio169,
                mBinding.aspectRatio23,
                mBinding.aspectRatio32,
                mBinding.aspectRatio916,
                mBinding.aspectRatio1191,
        };

        // The count of 6 must match the length of aspectRatios.
        for (int i = 0; i < 6; i++) {
            mEntryTransition.b(new g()
                    .b((i + 1) * 50)
                    .a(mediumAnimationDuration)
                    .a(proInterpolator)
                    .c(aspectRatios[i])
                    .a(new e()));
        }

        View[] titles = new View[]{
                mBinding.textUnlock,
                mBinding.textUnlockDescription,
                mBinding.textFuture,
                mBinding.textFutureDescription,
        };

        // Title i starts after medium + i * 75 ms. With a 400 ms medium duration, the four titles
        // start at 400, 475, 550 and 625 ms.
        for (int i = 0; i < 4; i++) {
            mEntryTransition.b(new i(1)
                    .c(titles[i])
                    .b(mediumAnimationDuration + i * 75)
                    .a(shortAnimationDuration)
                    .a(proInterpolator));
            mEntryTransition.b(new g()
                    .c(titles[i])
                    .b(mediumAnimationDuration + i * 75)
                    .a(shortAnimationDuration)
                    .a(proInterpolator));
        }

        // The button starts after medium + short duration, following the first titles.
        mEntryTransition.b(new g()
                .c(mBinding.becomeProButton)
                .b(mediumAnimationDuration + shortAnimationDuration)
                .a(shortAnimationDuration)
                .a(proInterpolator));

        mEntryTransition.b(new g());

        mEntryTransition.b(new android.support.transition.h()
                .c(mBinding.proLabel)
                .a(new android.support.v4.view.b.b_2())
                .b(mediumAnimationDuration)
                .a(shortAnimationDuration));

        for (int i = 0; i < 6; i++) {
            mEntryTransition.b(new i(1)
                    .b((i + 1) * 50 + 25)
                    .a(mediumAnimationDuration)
                    .a(proInterpolator)
                    .c(aspectRatios[i]));
        }
    }

    /**
     * The transition is registered on rootLayout before the detail constraints are applied to it.
     * Every layout change in this class keeps that order.
     */
    private void showComponents() {
        android.support.constraint.c_2 constraintSet = new android.support.constraint.c_2();
        constraintSet.a(this, R.layout.activity_become_pro_detail);

        ae.a(mBinding.rootLayout, mEntryTransition);

        constraintSet.a(mBinding.rootLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Purchases are re-queried on every resume, so a purchase made while away reaches the
        // screen.
        queryPurchases();
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    @Override
    public void onPurchasesUpdated(List<h> purchases) {
        d.a.a_2.b("onPurchasesUpdated");
        mPurchases = purchases;

        // Either the current or the older SKU marks the user as pro. A list without them leaves
        // mIsPro unchanged, and nothing here sets it back to false. An empty list still makes
        // mPurchases non-null, so the non-pro screen is shown. purchases must not be null.
        for (h purchase : purchases) {
            switch (purchase.a()) {
                case BillingConstants.SKU_PRO_VERSION:
                    mIsPro = true;
                    break;
                case BillingConstants.SKU_OLD_PRO:
                    mIsPro = true;
                    break;
                default:
                    break;
            }
        }

        maybeShowScreen();
    }

    private void queryPurchases() {
        // Code 0 is the billing library's OK response. With any other code the query is skipped
        // without notice.
        if (mBillingManager != null && mBillingManager.getBillingClientResponseCode() == 0) {
            mBillingManager.queryPurchases();
        }
    }

    /**
     * Animates back to the start layout over the short duration and finishes only when that
     * transition ends.
     */
    @Override
    public void onBackPressed() {
        android.support.constraint.c_2 constraintSet = new android.support.constraint.c_2();
        constraintSet.a(this, R.layout.activity_become_pro);

        android.support.v4.view.b.a_2 interpolator = new android.support.v4.view.b.a_2();

        ag viewTransition = new ag();
        viewTransition.b(new g().a(interpolator));
        viewTransition.b(new i(2)
                .a(interpolator)
                .a(mBinding.rootLayout, true));
        viewTransition.b(new android.support.transition.h().a(interpolator));
        viewTransition.c(getResources().getInteger(android.R.integer.config_shortAnimTime));

        viewTransition.c(new ad() {
            @Override
            public void onTransitionEnd(ac transition) {
                d.a.a_2.b("onTransitionEnd: hui");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    viewTransition.d(this);
                finish();
            }
        });
        ae.a(mBinding.rootLayout, viewTransition);

        constraintSet.a(mBinding.rootLayout);
    }

    @Override
    protected void onDestroy() {
        // Releases the billing manager before the activity is torn down.
        if (mBillingManager != null) {
            mBillingManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onConsumeFinished(String token, int result) {
    }

    @Override
    public void onBillingClientSetupFinished() {
        d.a.a_2.b("onBillingClientSetupFinished");
    }

    @Override
    public void onBackButtonClicked(View view) {
        onBackPressed();
    }

    /**
     * Always buys the current SKU, never SKU_OLD_PRO. "inapp" is the same type key that getSkuList
     * expects.
     */
    @Override
    public void onPurchaseButtonClicked(View view) {
        mBillingManager.initiatePurchaseFlow(BillingConstants.SKU_PRO_VERSION, "inapp");
    }

    private void startPurchasedTransition() {
        showPurchasedScreen();
    }

    /**
     * This runs in two stages. First the purchased layout is shown over the medium duration. When
     * that ends and 2000 ms more have passed, the final layout follows.
     */
    private void showPurchasedScreen() {
        long mediumAnimationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

        ag proTransition = new ag();

        proTransition
                .c(mediumAnimationDuration)
                .b(new g()
                        .a(new android.support.v4.view.b.a_2())
                        .c(mBinding.posteroidImageView)
                        .c(mBinding.proLabel)
                        .c(mBinding.becomeProButton)
                        .c(mBinding.textUnlockDescription)
                        .c(mBinding.textUnlock)
                        .c(mBinding.textFuture)
                        .c(mBinding.textFutureDescription))
                .b(new g()
                        .a(new c_2())
                        .b(mediumAnimationDuration)
                        .c(mBinding.posteroidCameraImageView)
                        .c(mBinding.cameraProgressBar))
                .b(new i(1)
                        .b(mediumAnimationDuration)
                        .a(new c_2())
                        .c(mBinding.posteroidCameraImageView))
                .b(new i(2)
                        .a(new android.support.v4.view.b.a_2())
                        .c(mBinding.posteroidImageView)
                        .c(mBinding.textFutureDescription)
                        .c(mBinding.textFuture)
                        .c(mBinding.textUnlock)
                        .c(mBinding.textUnlockDescription))
                .b(new android.support.transition.h()
                        .c(mBinding.posteroidCameraImageView));

        proTransition.c(new ad() {
            @Override
            public void onTransitionEnd(ac transition) {
                super.onTransitionEnd(transition);
                // The 2000 ms pause is posted on rootLayout and starts only once the first stage
                // has ended.
                mBinding.rootLayout.postDelayed(() -> {
                    c_2 interpolator = new c_2();
                    ag finalTransition = new ag();

                    finalTransition
                            .b(new g()
                                    .a(1500)
                                    .a(interpolator)
                                    .c(mBinding.polaroid)
                                    .c(mBinding.posteroidProImageView)
                                    .c(mBinding.proLabel2))
                            .b(new i(2)
                                    .a(new android.support.v4.view.b.a_2())
                                    .c(mBinding.cameraProgressBar))
                            .b(new g()
                                    .a(new c_2())
                                    .b(mediumAnimationDuration)
                                    .c(mBinding.textPro)
                                    .c(mBinding.textProDescription)
                                    .c(mBinding.letsCreateButton))
                            .b(new i(1)
                                    .b(mediumAnimationDuration)
                                    .a(new c_2())
                                    .c(mBinding.cameraBlend)
                                    .c(mBinding.textPro)
                                    .c(mBinding.textProDescription));
                    android.support.constraint.c_2 constraintSet = new android.support.constraint.c_2();
                    constraintSet.a(BecomeProActivity.this, R.layout.activity_become_pro_purchased_final);

                    ae.a(mBinding.rootLayout, finalTransition);

                    constraintSet.a(mBinding.rootLayout);
                }, 2000);
            }
        });

        android.support.constraint.c_2 constraintSet = new android.support.constraint.c_2();
        constraintSet.a(this, R.layout.activity_become_pro_purchased);

        ae.a(mBinding.rootLayout, proTransition);

        constraintSet.a(mBinding.rootLayout);
    }
}
