/*
 * Tells the user the paid tier is not offered to them and animates its views to full opacity and
 * zero vertical offset. The screen has two exits: close, which opens AspectRatioActivity and ends
 * this activity, and a link that places the country list fragment in a container on this screen.
 */
package is.zigzag.posteroid.billing;

import android.app.FragmentTransaction;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.databinding.ActivityProNotAvailableBinding;
import is.zigzag.posteroid.gallery.AspectRatioActivity;

public class ProNotAvailableActivity extends AppCompatActivity {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActivityProNotAvailableBinding binding = DataBindingUtil.setContentView(this,
                R.layout.activity_pro_not_available);

        binding.iconImageView.animate().alpha(1f);
        binding.textNotAvailableTitle.animate().alpha(1f).translationY(0f);
        // The description and link wait 200 ms so they appear after the icon and title.
        binding.textNotAvailableDescription.animate().alpha(1f).translationY(0f).setStartDelay
                (200);
        binding.textNotAvailableCountriesUrl.animate().alpha(1f).translationY(0f).setStartDelay
                (200);

        binding.closeButton.setOnClickListener(v -> {
            // Finishing after starting the next screen removes this one from the task, so back
            // from there does not return here.
            AspectRatioActivity.start(this);
            finish();
        });

        binding.textNotAvailableCountriesUrl.setOnClickListener(v -> switchContent());
    }

    /**
     * The replace is added to the back stack before commit, so a back press, including the
     * fragment's own back button, undoes it and shows this screen again; each tap adds one more
     * entry.
     */
    public void switchContent() {
        final FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.countries_fragment_container,
                ProAvailableCountriesFragment.newInstance()).commit();
    }
}
