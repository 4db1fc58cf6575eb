package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import callback.ConfirmCallback;

/**
 * A two-button confirm dialog. The arguments "title", "content", "left_text" and "right_text"
 * give its texts; the left button cancels and the right button confirms, each reported to the
 * callback with the dialog's tag.
 */
public class ConfirmDialogFragment extends DialogFragment {

    private ConfirmCallback callback;

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        String title = args.getString("title");
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(args.getString("content"));
        builder.setNegativeButton(args.getString("left_text", getString(android.R.string.cancel)), (dialog, which) -> {
            dismiss();
            if (callback != null) {
                callback.onCancel(getTag());
            }
        });
        builder.setPositiveButton(args.getString("right_text", getString(android.R.string.ok)), (dialog, which) -> {
            dismiss();
            if (callback != null) {
                callback.onConfirm(getTag());
            }
        });
        return builder.create();
    }
}
