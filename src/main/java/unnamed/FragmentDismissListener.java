/*
 * Forwards a dialog's dismiss event to the owning DialogFragment's onDismiss. It passes the
 * fragment's current mDialog, not the interface that was dismissed.
 */
package unnamed;

import android.content.DialogInterface;

public final class FragmentDismissListener implements DialogInterface.OnDismissListener {
    public final androidx.fragment.app.DialogFragment fragment;

    public FragmentDismissListener(androidx.fragment.app.DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        androidx.fragment.app.DialogFragment fragment = this.fragment;
        // When the fragment has no dialog, the event is dropped.
        if (fragment.mDialog != null) {
            fragment.onDismiss(fragment.mDialog);
        }
    }
}
