/*
 * Shows a ready-made Dialog through an androidx DialogFragment and passes its cancellation on to
 * an optional listener. newInstance stores the dialog after stripping its listeners.
 * onCreateDialog hands that dialog to the fragment, or an empty dialog that is never shown when
 * none was stored, and onCancel relays cancellation.
 */
package app.playservices;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.internal.Preconditions;
import com.unity3d.player.UnityPlayerActivity;

public class SupportErrorDialogFragment extends DialogFragment {

    private Dialog dialog;

    private DialogInterface.OnCancelListener cancelListener;

    @Nullable
    private Dialog fallbackDialog;

    @NonNull
    public static SupportErrorDialogFragment newInstance(@NonNull Dialog dialog, @Nullable DialogInterface.OnCancelListener onCancelListener) {
        SupportErrorDialogFragment errorDialogFragment = new SupportErrorDialogFragment();
        // Throws for a null dialog before any listener is touched.
        Dialog checkedDialog = Preconditions.checkNotNull(dialog, UnityPlayerActivity.adjustValue(""));
        // Listeners set on the dialog earlier are dropped, so only this fragment's onCancel
        // reports cancellation.
        checkedDialog.setOnCancelListener(null);
        checkedDialog.setOnDismissListener(null);
        errorDialogFragment.dialog = checkedDialog;
        // A null listener leaves the field null, and onCancel then does nothing.
        if (onCancelListener != null) {
            errorDialogFragment.cancelListener = onCancelListener;
        }
        return errorDialogFragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        Dialog dialog = this.dialog;
        if (dialog == null) {
            // No stored dialog, as after the platform recreates the fragment through its
            // no-argument constructor: showing is turned off and an empty AlertDialog is returned.
            setShowsDialog(false);
            // The empty dialog is built once and reused; checkNotNull throws if the fragment has
            // no context yet.
            if (this.fallbackDialog == null) {
                this.fallbackDialog = new AlertDialog.Builder(Preconditions.checkNotNull(getContext())).create();
            }
            dialog = this.fallbackDialog;
        }
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager fragmentManager, @Nullable String str) {
        super.show(fragmentManager, str);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialogInterface) {
        DialogInterface.OnCancelListener onCancelListener = this.cancelListener;
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialogInterface);
        }
    }
}
