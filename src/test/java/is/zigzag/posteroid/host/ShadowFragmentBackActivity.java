package is.zigzag.posteroid.host;

import android.app.Activity;
import android.app.FragmentManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Back as the platform does it (the host's part): Robolectric's Activity.onBackPressed only finishes,
 * while a phone's first pops the activity's (framework) fragment back stack. Registered for every
 * test and the start in robolectric.properties.
 */
@Implements(Activity.class)
public class ShadowFragmentBackActivity extends ShadowActivity {

    @Implementation
    @Override
    protected void onBackPressed() {
        FragmentManager fragmentManager = realActivity.getFragmentManager();
        // Popping after the state is saved would throw, so in that case back falls through to
        // finishing.
        if (!fragmentManager.isStateSaved() && fragmentManager.popBackStackImmediate()) {
            return;
        }
        // With an empty back stack, back finishes as Robolectric does.
        super.onBackPressed();
    }
}
