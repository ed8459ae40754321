/*
 * A yes/no dialog whose message, button labels and button colours all come from resource ids
 * passed to newInstance and kept in the fragment arguments, so they survive recreation of the
 * fragment. onCreateView reads those ids back and binds them to the inflated layout. Each button
 * calls the matching listener method, if a listener is set, and then closes the dialog. The
 * listener lives only in a field, not in the arguments, so it has to be set after newInstance and
 * again after the fragment is recreated.
 */
package is.zigzag.posteroid.editor.ui.fragment;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import is.zigzag.posteroid.R;
import is.zigzag.posteroid.databinding.FragmentDialogGenericQuestionBinding;

public class GenericQuestionDialog extends DialogFragment {

    //<editor-fold desc="DIALOG LISTENER">
    public interface TextDialogListener {
        void onConfirmed();

        void onDismissed();
    }

    private TextDialogListener textDialogListener;

    public void setTextDialogListener(TextDialogListener textDialogListener) {
        this.textDialogListener = textDialogListener;
    }
    //</editor-fold>

    private static final String ARG_POSITIVE_TEXT_RESOURCE = "positive_text_resource";
    private static final String ARG_NEGATIVE_TEXT_RESOURCE = "negative_text_resource";
    private static final String ARG_POSITIVE_TEXT_COLOR_RESOURCE = "positive_text_color_resource";
    private static final String ARG_NEGATIVE_TEXT_COLOR_RESOURCE = "negative_text_color_resource";
    private static final String ARG_TEXT_RESOURCE = "text_resource";

    /**
     * Public no-argument constructor lets the framework recreate the fragment; the values reach it
     * only through the arguments set by newInstance.
     */
    public GenericQuestionDialog() {
    }

    /**
     * textId is the string resource for the message. Ids are stored as plain ints without checks,
     * so an id that does not name a resource of the right type fails only when onCreateView
     * resolves it.
     */
    public static GenericQuestionDialog newInstance(
            @StringRes int positiveTextResource,
            @StringRes int negativeTextResource,
            @ColorRes int positiveTextColorResource,
            @ColorRes int negativeTextColorResource,
            int textId) {
        GenericQuestionDialog dialog = new GenericQuestionDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POSITIVE_TEXT_RESOURCE, positiveTextResource);
        bundle.putInt(ARG_NEGATIVE_TEXT_RESOURCE, negativeTextResource);
        bundle.putInt(ARG_POSITIVE_TEXT_COLOR_RESOURCE, positiveTextColorResource);
        bundle.putInt(ARG_NEGATIVE_TEXT_COLOR_RESOURCE, negativeTextColorResource);
        bundle.putInt(ARG_TEXT_RESOURCE, textId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // getWindow can return null, hence the guard; the unchanged soft input state leaves the
        // keyboard as it was when the dialog opens.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentDialogGenericQuestionBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_dialog_generic_question, container, false);
        Bundle bundle = getArguments();
        // Without arguments, as when the constructor is used directly, the layout's own texts and
        // colours stay.
        if (bundle != null) {
            binding.positiveButton.setText(bundle.getInt(ARG_POSITIVE_TEXT_RESOURCE));
            // The colour argument is a resource id and is turned into a colour value against the
            // current context before use.
            binding.positiveButton.setTextColor(ContextCompat.getColor(
                    requireContext(), bundle.getInt(ARG_POSITIVE_TEXT_COLOR_RESOURCE)));
            binding.negativeButton.setText(bundle.getInt(ARG_NEGATIVE_TEXT_RESOURCE));
            binding.negativeButton.setTextColor(ContextCompat.getColor(
                    requireContext(), bundle.getInt(ARG_NEGATIVE_TEXT_COLOR_RESOURCE)));
            binding.text.setText(bundle.getInt(ARG_TEXT_RESOURCE));
        }

        // The listener runs before dismiss, so it is called while the dialog is still shown; with
        // no listener the button only closes the dialog.
        binding.positiveButton.setOnClickListener(view -> {
            if (textDialogListener != null) {
                textDialogListener.onConfirmed();
            }
            dismiss();
        });
        binding.negativeButton.setOnClickListener(view -> {
            if (textDialogListener != null) {
                textDialogListener.onDismissed();
            }
            dismiss();
        });

        return binding.getRoot();
    }
}
