/*
 * Checks both ways into the guide. From the launcher intent on a first run, the guide shows three
 * pages with a matching indicator, and the next button walks through them. The click on the last
 * page stores onboarding_completed, finishes the guide and starts AnalyticsPermissionActivity.
 * From the settings screen's show-guide row, the intent carries onboarding_intro. Finishing the
 * pages then starts nothing, and the settings screen beneath stays open.
 */
package is.zigzag.posteroid.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.legal.AnalyticsPermissionActivity;
import is.zigzag.posteroid.legal.SettingsActivity;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The guide: first run from the launcher, and the replay from Settings. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    /**
     * JUnit makes a new instance for each test, so this reads the application Robolectric set up
     * for that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunShowsPagesAndItsEndRecordsCompletionAndHandsOnToConsent() {
        // The intent the launcher would send, with no preferences written first, so the guide
        // opens as on a first run.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        OnboardingActivity onboarding = start(launch);
        ViewPager pager = onboarding.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((TabLayout) onboarding.findViewById(R.id.indicator)).getTabCount());
        assertTrue(pager.isShown());

        View next = onboarding.findViewById(R.id.next_button);
        // Two clicks move from page 0 to page 2, the last one, and the guide is still open there.
        next.performClick();
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertFalse(onboarding.isFinishing());
        // A click on the last page ends the guide.
        next.performClick();

        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("onboarding_completed", false));
        assertTrue(onboarding.isFinishing());
        assertEquals(AnalyticsPermissionActivity.class.getName(),
                shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideFromSettingsShowsPagesAndItsEndReturnsToSettings() {
        // Seeds the state of a user who is past onboarding and the consent question.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("onboarding_completed", true)
                .putBoolean("analytics_permission_completed", true)
                .apply();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ArrayList<View> rows = new ArrayList<>();
        // Finds the row by its visible label, as a user would, and the first match is the one
        // clicked.
        settings.getWindow().getDecorView().findViewsWithText(rows, settings.getString(R.string.show_guide),
                View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        Intent guide = shadowOf(settings).getNextStartedActivity();
        assertTrue(guide.getBooleanExtra("onboarding_intro", false));

        OnboardingActivity onboarding = start(guide);
        ViewPager pager = onboarding.findViewById(R.id.pager);
        assertTrue(pager.isShown());
        // In this mode the skip button is shown as well.
        assertTrue(onboarding.findViewById(R.id.skip_button).isShown());
        // Three clicks: two reach the last page and the third ends the guide.
        onboarding.findViewById(R.id.next_button).performClick();
        onboarding.findViewById(R.id.next_button).performClick();
        onboarding.findViewById(R.id.next_button).performClick();

        assertTrue(onboarding.isFinishing());
        // Ending a replay starts no activity, unlike the first run, so the user is left on the
        // settings screen, which is still open.
        assertNull(shadowOf(onboarding).getNextStartedActivity());
        assertFalse(settings.isFinishing());
    }

    private static OnboardingActivity start(Intent intent) {
        Activity activity = Robolectric.buildActivity(OnboardingActivity.class, intent).setup().get();
        // Runs the main-looper tasks queued during setup before the test reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return (OnboardingActivity) activity;
    }
}
