package dialog;

import com.norderix.elinklaw.view.fragment.PrivacyPolicyDialog;

/**
 * The privacy agreement asked for at login; it is the privacy policy dialog, shown with
 * show(FragmentManager, onConfirm).
 */
public class LoginDialogFragment extends PrivacyPolicyDialog {
}
