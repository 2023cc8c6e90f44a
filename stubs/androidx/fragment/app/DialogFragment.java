// Stand-in for androidx.fragment's DialogFragment (served only as an AAR). Showing attaches the fragment to the manager's activity and shows the dialog that onCreateDialog makes.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragment implements DialogInterface.OnCancelListener {
    private FragmentManager manager;
    private boolean showsDialog = true;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext());
    }

    public Context getContext() {
        return manager == null ? null : manager.activity;
    }

    public void setShowsDialog(boolean show) {
        showsDialog = show;
    }

    /**
     * Shows the dialog at once, unlike androidx, which first commits a fragment transaction.
     */
    public void show(FragmentManager fragmentManager, String tag) {
        manager = fragmentManager;
        Dialog dialog = onCreateDialog(null);
        dialog.setOnCancelListener(this);
        if (showsDialog) {
            dialog.show();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
