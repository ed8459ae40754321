/*
 * Lets the user pick a save size for the current poster and then saves it. Dependencies are
 * injected on attach. Each size button calls setSaveSizeFactor, which stores the factor in the
 * shared PosterProperties and swaps an animated explanation text. On save, the disk executor
 * updates the edited poster's row or inserts a new one, then starts SavePosterService with the row
 * id and the canvas matrix width. The host activity is also told through
 * DialogInterface.OnClickListener. setCanvasLayout must be called before save; otherwise saving
 * only dismisses the dialog.
 */
package is.zigzag.posteroid.gallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.firebase.analytics.FirebaseAnalytics;

import is.zigzag.posteroid.PosteroidApplication;
import is.zigzag.posteroid.R;
import is.zigzag.posteroid.api.SavePosterService;
import is.zigzag.posteroid.databinding.FragmentDialogSaveShareBinding;
import is.zigzag.posteroid.db.AppDatabase;
import is.zigzag.posteroid.editor.ui.layout.CanvasLayout;
import is.zigzag.posteroid.storage.Poster;
import is.zigzag.posteroid.storage.PosterProperties;
import is.zigzag.posteroid.utils.AppExecutors;
import is.zigzag.posteroid.utils.Helper;
import is.zigzag.posteroid.utils.IntentUtils;

import timber.log.Timber;

public class SaveAndShareDialogFragment extends DialogFragment implements SaveAndShareHandler {

    private FragmentDialogSaveShareBinding mBinding;
    private CanvasLayout mCanvasLayout;

    /**
     * Filled by injection in onAttach and null before it, which is why onCreateView checks
     * mPosterProperties.
     */
    PosterProperties mPosterProperties;
    AppExecutors appExecutors;
    AppDatabase appDatabase;
    FirebaseAnalytics mFirebaseAnalytics;



    public void setCanvasLayout(CanvasLayout canvasLayout) {
        mCanvasLayout = canvasLayout;
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // no title style
        setStyle(STYLE_NO_TITLE, getTheme());
        return dialog;
    }

    /**
     * Both overloads can run for one attach. Their opposite SDK checks let exactly one of them
     * call inject.
     */
    @Override
    public void onAttach(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            ((PosteroidApplication) (activity.getApplicationContext())).appComponent().inject(this);
        }
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((PosteroidApplication) (context.getApplicationContext())).appComponent().inject(this);
        }
        super.onAttach(context);
    }

    /**
     * Any factor other than MEDIUM or BIG shows the small-size explanation. The binding also
     * receives the factor so the layout can reflect the selection.
     */
    @Override
    public void setSaveSizeFactor(int saveSizeFactor) {
        Timber.d("Setting size factor %d", saveSizeFactor);
        mPosterProperties.setSaveSizeFactor(saveSizeFactor);
        mBinding.setSizeFactor(saveSizeFactor);

        switch (saveSizeFactor) {
            case PosterProperties.SAVE_SIZE_FACTOR_MEDIUM:
                mBinding.explanations.setText(getString(R.string.medium_size_explanation));
                break;
            case PosterProperties.SAVE_SIZE_FACTOR_BIG:
                mBinding.explanations.setText(getString(R.string.full_size_explanation));
                break;
            default:
                mBinding.explanations.setText(getString(R.string.small_size_explanation));
        }
    }

    @Override
    public void onSaveButtonClicked() {
        // The activity is captured before dismiss and used inside the background task, because
        // getActivity can return null once the fragment detaches. The report string is resolved
        // here for the same reason.
        Activity activity = getActivity();

        if (mCanvasLayout != null) {
            String saveReportString = activity.getString(R.string.action_report_save);
            appExecutors.diskIO().execute(() -> {
                Poster poster;
                long newPosterId;

                // A non-null edited id means the editor was opened from an existing poster, so
                // that row is updated; otherwise a new row is inserted and its generated id is
                // used.
                if (mPosterProperties.getEditedPosterId() != null) {
                    poster = appDatabase.posterDao().findById(mPosterProperties.getEditedPosterId());
                    poster.applyPosterProperties(mPosterProperties);
                    appDatabase.posterDao().update(poster);
                    newPosterId = poster.getId();
                } else {
                    poster = new Poster(mPosterProperties);
                    newPosterId = appDatabase.posterDao().insert(poster);
                }

                // If the poster expects a background image but the canvas has none loaded, the row
                // stays saved but no render is started.
                if (poster.getImagePath() != null && mCanvasLayout.getBackgroundImageView().getDrawable() == null) {
                    this.dismiss();
                    return;
                }

                Intent savePosterIntent = new Intent(activity, SavePosterService.class);

                Bundle bundle = new Bundle();
                // The id tells SavePosterService which stored poster to render.
                bundle.putLong(IntentUtils.EXTRAS_POSTER_ID, newPosterId);
                // The view width the photo matrix is stored at is passed so the service can scale
                // the matrix relative to it.
                bundle.putInt(IntentUtils.EXTRAS_PHOTO_MATRIX_BASE_WIDTH, mCanvasLayout.getMatrixWidth());
                savePosterIntent.putExtras(bundle);
                // The service is started from the disk thread once the row exists, so the id it
                // receives is already in the database.
                activity.startService(savePosterIntent);

                Helper.logFirebaseEvent(activity, mFirebaseAnalytics, saveReportString,
                        poster.getReadablePosterParams());
            });
        }

        // Dismisses right away, without waiting for the disk work. When no canvas was set, this is
        // all that happens.
        this.dismiss();

        // The save button's id is passed as the "which" argument, so the host can tell this
        // callback apart from other dialog clicks.
        if ( activity instanceof DialogInterface.OnClickListener) {
            ((DialogInterface.OnClickListener) activity).onClick(this.getDialog(), R.id.save_button);
        }
    }

    @Override
    public void onCancelButtonClicked() {
        this.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // setupExplanations has to run before setSaveSizeFactor, because the switcher needs its
        // factory-made views before setText can show anything.
        mBinding = FragmentDialogSaveShareBinding.inflate(inflater, container, false);
        mBinding.setActionHandler(this);
        setupExplanations();

        if (mPosterProperties != null) {
            setSaveSizeFactor(mPosterProperties.getSaveSizeFactor());
        }

        return mBinding.getRoot();
    }

    private void setupExplanations() {
        mBinding.explanations.setFactory(mFactory);
        Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_fade_in);
        Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_fade_out);
        mBinding.explanations.setInAnimation(in);
        mBinding.explanations.setOutAnimation(out);
    }

    /**
     * Builds each TextView the switcher alternates between. A fixed two-line height keeps the swap
     * animation from resizing the dialog. requireContext throws if the fragment is not attached.
     */
    private ViewSwitcher.ViewFactory mFactory = () -> {
        TextView myText = new TextView(requireContext());
        myText.setGravity(Gravity.CENTER_HORIZONTAL);
        myText.setLines(2);
        myText.setTextColor(ContextCompat.getColor(requireContext(), android.R.color.black));
        Helper.setFontAsync(myText, R.font.nunito_sans);
        return myText;
    };

}
