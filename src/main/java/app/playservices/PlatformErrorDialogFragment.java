/*
 * Wraps a ready-made Dialog in a platform DialogFragment, so the fragment manager shows it and
 * keeps it through the fragment's lifecycle, and passes cancellation on to an optional listener.
 */
package app.playservices;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

/** The error dialog fragment for an activity without the support fragments: shows the error dialog as a platform fragment. */
@SuppressWarnings("deprecation")
public class PlatformErrorDialogFragment extends DialogFragment {
    private Dialog shown;
    private DialogInterface.OnCancelListener onCancel;

    public static PlatformErrorDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        PlatformErrorDialogFragment fragment = new PlatformErrorDialogFragment();
        // A null dialog fails here; its own cancel and dismiss listeners are then removed, so
        // cancellation reaches the caller only through onCancel below.
        fragment.shown = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        fragment.onCancel = cancelListener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (shown == null) {
            // Recreated by the platform without its dialog: show nothing.
            setShowsDialog(false);
            // onCreateDialog must return a Dialog, so an empty AlertDialog is returned; with
            // showsDialog off it is never displayed.
            shown = new AlertDialog.Builder(getActivity()).create();
        }
        return shown;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (onCancel != null) {
            onCancel.onCancel(dialog);
        }
    }
}
