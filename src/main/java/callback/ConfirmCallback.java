package callback;

import app.annotations.Nullable;

/**
 * Result of a confirm dialog: the right button confirms, the left one cancels. The tag is the
 * fragment tag the dialog was shown with.
 */
public interface ConfirmCallback {

    void onConfirm(@Nullable String tag);

    void onCancel(@Nullable String tag);
}
