/*
 * Shows the upgrade screen and animates it between ConstraintLayout states once two things are
 * ready: the shared-element enter transition has ended and a purchase list has arrived. onCreate
 * binds the layout, creates the BillingManager, builds the entry TransitionSet and waits on the
 * enter transition, and onResume queries purchases. The enter-transition end and
 * onPurchasesUpdated both call maybeShowScreen, which continues only when mPurchases is non-null
 * and mTransitionEnded is true. If a pro SKU is owned it plays the two-phase purchased sequence;
 * otherwise it animates into activity_become_pro_detail. Back animates to the base layout and
 * finishes when that animation ends.
 */
package is.zigzag.posteroid.billing;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintSet;
import android.support.transition.ArcMotion;
import android.support.transition.ChangeBounds;
import android.support.transition.ChangeTransform;
import android.support.transition.Fade;
import android.support.transition.TransitionManager;
import android.support.transition.TransitionSet;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.app.AppCompatActivity;
import android.transition.Transition;
import android.view.View;

import com.android.billingclient.api.Purchase;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.databinding.ActivityBecomeProBinding;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.TransitionListenerAdapter;

import java.util.List;

import timber.log.Timber;

public class BecomeProActivity extends AppCompatActivity implements BillingManager.BillingUpdatesListener, InAppPurchaseHandler {

    /**
     * Binding for activity_become_pro; its rootLayout is the scene root for every ConstraintSet
     * change below.
     */
    private ActivityBecomeProBinding mBinding;

    /**
     * Package-visible, and assigned by BecomeProActivity_MembersInjector.injectMPosterProperties
     * during the inject call in onCreate.
     */
    PosterProperties mPosterProperties;

    /**
     * Set to true in onPurchasesUpdated when either pro SKU is owned and never set back to false
     * here; it decides which animation maybeShowScreen plays.
     */
    private boolean mIsPro = false;
    /**
     * Stays null until the first purchase list arrives; null blocks maybeShowScreen, while an
     * empty list lets the non-pro screen show.
     */
    private List<Purchase> mPurchases = null;

    private BillingManager mBillingManager;
    /**
     * Built once in onCreate and reused each time showComponents runs.
     */
    private TransitionSet mEntryTransition;
    /**
     * Set once the shared-element enter transition finishes, or at once on devices below Lollipop.
     */
    private boolean mTransitionEnded;

    /**
     * Launches with a shared-element transition on transitionView under the name "transition"; a
     * view in activity_become_pro needs the same transition name for the two to pair.
     */
    public static void start(Activity activity, View transitionView) {
        // Setup android transition
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitionView, "transition");

        // Actually start the activity
        ActivityCompat.startActivity(activity, new Intent(activity, BecomeProActivity.class), options.toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PosteroidApplication) getApplication()).appComponent().inject(this);
        
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_become_pro);
        mBinding.setActionHandler(this);
        mBinding.setIsPro(mIsPro);

        mBillingManager = new BillingManager(this, this, null);

        // Must run before registerTransitionListener: below Lollipop that call reaches
        // maybeShowScreen at once, and the non-pro path needs mEntryTransition already built.
        createEntryTransition();
        registerTransitionListener();
    }

    private void registerTransitionListener() {
        // Waits for the window's shared-element enter transition; the mTransitionEnded check skips
        // registering if it has already ended.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !mTransitionEnded) {
            final TransitionListenerAdapter listener = new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(Transition transition) {
                    Timber.d("onTransitionEnd: ");
                    mTransitionEnded = true;

                    // Removing itself means this handler runs only once.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        getWindow().getSharedElementEnterTransition().removeListener(this);

                    maybeShowScreen();
                }
            };
            getWindow().getSharedElementEnterTransition().addListener(listener);
        } else {
            // There is no window transition to wait for, so the flag is set and the purchase gate
            // is checked immediately.
            mTransitionEnded = true;
            maybeShowScreen();
        }
    }

    /**
     * Called from the enter-transition end and from onPurchasesUpdated, so whichever comes last
     * starts the animation. For example, if purchases arrive first, mPurchases is set but
     * mTransitionEnded is false, so nothing happens; when the transition ends the flag turns true
     * and this call passes the gate.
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
     * Each entry has its own targets, which gives a staggered reveal: the aspect-ratio tiles move
     * first, the titles follow after the medium duration, then the button. Durations come from the
     * platform's short and medium animation-time settings, so exact timing varies by device.
     */
    private void createEntryTransition() {
        long shortAnimationDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
        long mediumAnimationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

        LinearOutSlowInInterpolator proInterpolator = new LinearOutSlowInInterpolator();

        mEntryTransition = new TransitionSet();

        View[] aspectRatios = new View[]{
                mBinding.aspectRatio1911,
                mBinding.aspectRatio169,
                mBinding.aspectRatio23,
                mBinding.aspectRatio32,
                mBinding.aspectRatio916,
                mBinding.aspectRatio1191,
        };

        // The six tiles start moving 50 ms apart, tile 0 at 50 ms and tile 5 at 300 ms, each along
        // an arc for the medium duration; the bound 6 must match the length of aspectRatios.
        for (int i = 0; i < 6; i++) {
            ChangeBounds changeBounds = new ChangeBounds();
            changeBounds.setPathMotion(new ArcMotion());
            mEntryTransition.addTransition(changeBounds
                    .setStartDelay((i + 1) * 50)
                    .setDuration(mediumAnimationDuration)
                    .setInterpolator(proInterpolator)
                    .addTarget(aspectRatios[i]));
        }

        View[] titles = new View[]{
                mBinding.textUnlock,
                mBinding.textUnlockDescription,
                mBinding.textFuture,
                mBinding.textFutureDescription,
        };

        // Each title fades in and moves at the same time, starting after the medium duration plus
        // 75 ms per earlier title, so title 3 starts at medium + 225 ms.
        for (int i = 0; i < 4; i++) {
            mEntryTransition.addTransition(new Fade(Fade.IN)
                    .addTarget(titles[i])
                    .setStartDelay(mediumAnimationDuration + i * 75)
                    .setDuration(shortAnimationDuration)
                    .setInterpolator(proInterpolator));
            mEntryTransition.addTransition(new ChangeBounds()
                    .addTarget(titles[i])
                    .setStartDelay(mediumAnimationDuration + i * 75)
                    .setDuration(shortAnimationDuration)
                    .setInterpolator(proInterpolator));
        }

        // The button starts when the first title's fade and move end, at medium + short.
        mEntryTransition.addTransition(new ChangeBounds()
                .addTarget(mBinding.becomeProButton)
                .setStartDelay(mediumAnimationDuration + shortAnimationDuration)
                .setDuration(shortAnimationDuration)
                .setInterpolator(proInterpolator));

        // With no target, this ChangeBounds covers every other view in the scene root whose bounds
        // change.
        mEntryTransition.addTransition(new ChangeBounds());

        mEntryTransition.addTransition(new ChangeTransform()
                .addTarget(mBinding.proLabel)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setStartDelay(mediumAnimationDuration)
                .setDuration(shortAnimationDuration));

        // Each tile fades in 25 ms after its move begins: tile 0 at 75 ms, tile 5 at 325 ms.
        for (int i = 0; i < 6; i++) {
            mEntryTransition.addTransition(new Fade(Fade.IN)
                    .setStartDelay((i + 1) * 50 + 25)
                    .setDuration(mediumAnimationDuration)
                    .setInterpolator(proInterpolator)
                    .addTarget(aspectRatios[i]));
        }
    }

    /**
     * Animates from the current constraints to those of activity_become_pro_detail;
     * beginDelayedTransition must come before applyTo so the start state is captured before the
     * constraints change, otherwise the views jump without animating.
     */
    private void showComponents() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this, R.layout.activity_become_pro_detail);

        TransitionManager.beginDelayedTransition(mBinding.rootLayout, mEntryTransition);

        constraintSet.applyTo(mBinding.rootLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate.
        queryPurchases();
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        Timber.d("onPurchasesUpdated");
        // Stored even when empty: a non-null empty list opens the maybeShowScreen gate with mIsPro
        // false, so the detail screen shows.
        mPurchases = purchases;

        for (Purchase purchase : purchases) {
            // Either the current or the older pro SKU grants pro; any other SKU leaves mIsPro
            // unchanged.
            switch (purchase.getSku()) {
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
        // Skips the query unless the manager exists and reports response code 0; in that case
        // mPurchases keeps its previous value.
        if (mBillingManager != null && mBillingManager.getBillingClientResponseCode() == 0) {
            mBillingManager.queryPurchases();
        }
    }

    @Override
    public void onBackPressed() {
        // Animates back to the base activity_become_pro constraints and finishes only when that
        // transition ends; the default back handling is never invoked.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this, R.layout.activity_become_pro);

        FastOutLinearInInterpolator interpolator = new FastOutLinearInInterpolator();

        TransitionSet viewTransition = new TransitionSet();
        viewTransition.addTransition(new ChangeBounds().setInterpolator(interpolator));
        // Excluding rootLayout keeps the scene root from fading, so only its children fade out.
        viewTransition.addTransition(new Fade(Fade.OUT)
                .setInterpolator(interpolator)
                .excludeTarget(mBinding.rootLayout, true));
        viewTransition.addTransition(new ChangeTransform().setInterpolator(interpolator));
        // Set on the whole set, the short duration applies to all three child transitions.
        viewTransition.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));

        viewTransition.addListener(new android.support.transition.TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(android.support.transition.Transition transition) {
                Timber.d("onTransitionEnd: hui");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    viewTransition.removeListener(this);
                finish();
            }
        });
        TransitionManager.beginDelayedTransition(mBinding.rootLayout, viewTransition);

        constraintSet.applyTo(mBinding.rootLayout);
    }

    @Override
    protected void onDestroy() {
        // Releases the billing manager before the framework tears down the activity.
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
        Timber.d("onBillingClientSetupFinished");
    }

    @Override
    public void onBackButtonClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onPurchaseButtonClicked(View view) {
        // Always buys SKU_PRO_VERSION with type "inapp", the same key getSkuList uses for in-app
        // SKUs; this screen recognizes the older SKU but never sells it.
        mBillingManager.initiatePurchaseFlow(BillingConstants.SKU_PRO_VERSION, "inapp");
    }

    private void startPurchasedTransition() {
        showPurchasedScreen();
    }

    /**
     * Runs in two phases. First, into activity_become_pro_purchased: the intro views move and fade
     * out, and the camera image moves and fades in after the medium duration. Then, 2000 ms after
     * that ends, into activity_become_pro_purchased_final.
     */
    private void showPurchasedScreen() {
        long mediumAnimationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);

        TransitionSet proTransition = new TransitionSet();

        // setDuration is called before addTransition, so each child added afterward takes the
        // medium duration; for example, the camera fade starts at medium and ends at twice medium.
        proTransition
                .setDuration(mediumAnimationDuration)
                .addTransition(new ChangeBounds()
                        .setInterpolator(new FastOutLinearInInterpolator())
                        .addTarget(mBinding.posteroidImageView)
                        .addTarget(mBinding.proLabel)
                        .addTarget(mBinding.becomeProButton)
                        .addTarget(mBinding.textUnlockDescription)
                        .addTarget(mBinding.textUnlock)
                        .addTarget(mBinding.textFuture)
                        .addTarget(mBinding.textFutureDescription))
                .addTransition(new ChangeBounds()
                        .setInterpolator(new LinearOutSlowInInterpolator())
                        .setStartDelay(mediumAnimationDuration)
                        .addTarget(mBinding.posteroidCameraImageView)
                        .addTarget(mBinding.cameraProgressBar))
                .addTransition(new Fade(Fade.IN)
                        .setStartDelay(mediumAnimationDuration)
                        .setInterpolator(new LinearOutSlowInInterpolator())
                        .addTarget(mBinding.posteroidCameraImageView))
                .addTransition(new Fade(Fade.OUT)
                        .setInterpolator(new FastOutLinearInInterpolator())
                        .addTarget(mBinding.posteroidImageView)
                        .addTarget(mBinding.textFutureDescription)
                        .addTarget(mBinding.textFuture)
                        .addTarget(mBinding.textUnlock)
                        .addTarget(mBinding.textUnlockDescription))
                .addTransition(new ChangeTransform()
                        .addTarget(mBinding.posteroidCameraImageView));

        proTransition.addListener(new android.support.transition.TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(android.support.transition.Transition transition) {
                super.onTransitionEnd(transition);
                // The 2000 ms wait counts from the end of proTransition, so the final phase begins
                // after the camera views have settled.
                mBinding.rootLayout.postDelayed(() -> {
                    LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();
                    TransitionSet finalTransition = new TransitionSet();

                    // No set-wide duration here: the polaroid group runs 1500 ms and the other
                    // children keep their default length, with the text and button starting after
                    // the medium duration.
                    finalTransition
                            .addTransition(new ChangeBounds()
                                    .setDuration(1500)
                                    .setInterpolator(interpolator)
                                    .addTarget(mBinding.polaroid)
                                    .addTarget(mBinding.posteroidProImageView)
                                    .addTarget(mBinding.proLabel2))
                            .addTransition(new Fade(Fade.OUT)
                                    .setInterpolator(new FastOutLinearInInterpolator())
                                    .addTarget(mBinding.cameraProgressBar))
                            .addTransition(new ChangeBounds()
                                    .setInterpolator(new LinearOutSlowInInterpolator())
                                    .setStartDelay(mediumAnimationDuration)
                                    .addTarget(mBinding.textPro)
                                    .addTarget(mBinding.textProDescription)
                                    .addTarget(mBinding.letsCreateButton))
                            .addTransition(new Fade(Fade.IN)
                                    .setStartDelay(mediumAnimationDuration)
                                    .setInterpolator(new LinearOutSlowInInterpolator())
                                    .addTarget(mBinding.cameraBlend)
                                    .addTarget(mBinding.textPro)
                                    .addTarget(mBinding.textProDescription));
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(BecomeProActivity.this, R.layout.activity_become_pro_purchased_final);

                    TransitionManager.beginDelayedTransition(mBinding.rootLayout, finalTransition);

                    constraintSet.applyTo(mBinding.rootLayout);
                }, 2000);
            }
        });

        // The same capture-then-apply order as showComponents, this time targeting the purchased
        // layout.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(this, R.layout.activity_become_pro_purchased);

        TransitionManager.beginDelayedTransition(mBinding.rootLayout, proTransition);

        constraintSet.applyTo(mBinding.rootLayout);
    }
}
