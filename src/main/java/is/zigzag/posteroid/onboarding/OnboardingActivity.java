package is.zigzag.posteroid.onboarding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.databinding.ActivityOnboardingBinding;
import is.zigzag.posteroid.legal.AnalyticsPermissionActivity;
import is.zigzag.posteroid.utils.IntentUtils;

/**
 * First screen of the app: the guide pages (start, video, end) with next and skip. On the first run
 * it records that onboarding is done and hands on to the consent screen; later runs hand on at
 * once. Started from Settings with onboarding_intro=true it is a replay and simply closes at the
 * end.
 */
public class OnboardingActivity extends AppCompatActivity {

    private static final int[] PAGE_LAYOUTS = {
            R.layout.onboarding_item_start,
            R.layout.onboarding_item_video,
            R.layout.onboarding_item_end
    };

    private ActivityOnboardingBinding mBinding;
    private boolean mIsIntro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsIntro = getIntent().getBooleanExtra(IntentUtils.EXTRAS_ONBOARDING_INTRO, false);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A finished first run skips the guide before any layout is set, so mBinding stays null on
        // this path.
        if (!mIsIntro && preferences.getBoolean(IntentUtils.PREF_ONBOARDING_COMPLETED, false)) {
            // This also finishes the activity, so nothing here runs after the return.
            startAnalyticsPermissionActivity();
            return;
        }

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_onboarding);
        mBinding.pager.setAdapter(new OnboardingPagerAdapter());
        // Set after the adapter so the indicator builds one dot per page.
        mBinding.indicator.setupWithViewPager(mBinding.pager);

        // The last page's next ends the guide like skip does.
        mBinding.nextButton.setOnClickListener(view -> {
            // With three pages, next from the last page (index 2) gives 3, which ends the guide.
            int next = mBinding.pager.getCurrentItem() + 1;
            if (next < PAGE_LAYOUTS.length) {
                mBinding.pager.setCurrentItem(next);
            } else {
                finishOnboarding();
            }
        });
        mBinding.skipButton.setOnClickListener(view -> finishOnboarding());

        // The splash fades over ANIMATION_DURATION and is then set GONE, so it no longer covers
        // the pager.
        mBinding.splash.animate()
                .alpha(0f)
                .setDuration(PosteroidApplication.ANIMATION_DURATION)
                .withEndAction(() -> mBinding.splash.setVisibility(View.GONE));
    }

    private void finishOnboarding() {
        // A replay from Settings neither writes the flag nor opens the consent screen.
        if (mIsIntro) {
            finish();
            return;
        }
        // Written before handing on, so every later start skips the guide. apply() writes in the
        // background.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(IntentUtils.PREF_ONBOARDING_COMPLETED, true)
                .apply();
        startAnalyticsPermissionActivity();
    }

    private void startAnalyticsPermissionActivity() {
        startActivity(new Intent(this, AnalyticsPermissionActivity.class));
        // Finishing keeps back from the consent screen from returning to the guide.
        finish();
    }

    /**
     * One page per layout; the pages have no bound values. The video page's VideoView is left
     * without a video.
     */
    private class OnboardingPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return PAGE_LAYOUTS.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated with attachToRoot false and added by hand. Its root is the page
            // key that isViewFromObject compares.
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),
                    PAGE_LAYOUTS[position], container, false);
            container.addView(binding.getRoot());
            return binding.getRoot();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the root view that instantiateItem returned.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
