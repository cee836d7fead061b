package app.config2;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;


import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * The type of target depends on action: a Context for 0 and 1, a NativeAdPresenter otherwise. A
 * mismatch throws ClassCastException.
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    // Action code to determine which logic to execute
    public final int action;

    // Reference to the context or object passed to the constructor
    public final Object target;

    // Constructor
    public DialogDismissListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    // Override method to handle dismissal event
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Object target = this.target;

        switch (this.action) {
            case 0:
                // Log and handle analytics for the dismiss event
                Log.i("dialogStatus", "dismiss sheet");
                BottomSheetDialog dialog = DownloadDialogHelper.dialog;
                // OnDismissListener fires for every dismissal, so this event is logged even when
                // the dialog is closed from code.
                DownloadDialogHelper.logAnalyticsEvent((Context) target, "new_aftr_down_dialog_hide_from_touch_outside");

                // Runs after logging, with false for both actions.
                DownloadDialogHelper.scheduleDismiss(false);
                break;

            case 1:
                // Same as case 0, but for a different action
                Log.i("dialogStatus", "dismiss sheet");
                BottomSheetDialog defaultDialog = DownloadDialogHelper.dialog;
                DownloadDialogHelper.logAnalyticsEvent((Context) target, "new_aftr_down_dialog_hide_from_touch_outside");

                DownloadDialogHelper.scheduleDismiss(false);
                break;

            default:
                break;
        }
    }
}
