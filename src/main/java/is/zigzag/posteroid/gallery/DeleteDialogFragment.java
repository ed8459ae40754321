/*
 * Untitled confirmation dialog for a delete action, built from the fragment_delete_dialog layout.
 * The delete button reports to the listener set through setDeleteDialogListener, while the cancel
 * button only dismisses.
 */
package is.zigzag.posteroid.gallery;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import is.zigzag.posteroid.R;

public class DeleteDialogFragment extends DialogFragment {

    /**
     * Kept only in this instance and not in saved state, so after the fragment is recreated it is
     * null until set again, and delete clicks are then ignored.
     */
    private DeleteDialogListener mDeleteDialogListener;

    public interface DeleteDialogListener {
        void onConfirmed();
    }

    public void setDeleteDialogListener(DeleteDialogListener deleteDialogListener) {
        this.mDeleteDialogListener = deleteDialogListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before the dialog gets its content, which
        // happens after this method returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_delete_dialog, container, false);
        View deleteButton = view.findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(v -> {
            if (mDeleteDialogListener != null) {
                // Delete does not dismiss the dialog itself; closing it is left to the listener.
                mDeleteDialogListener.onConfirmed();
            }
        });
        View cancelButton = view.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
