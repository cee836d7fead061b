package app.config2;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Click handler for the after-download dialog. Action 1 logs the run-in-background event, and any
 * other value logs the cancel event.
 */
public final class CancelDownloadDialogClickListener implements View.OnClickListener {

    // Action code to determine which part of the logic to execute
    public final int action;

    // The context to be used for analytics logging
    public final Context context;

    // Constructor
    public CancelDownloadDialogClickListener(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    // Click event handler
    @Override
    public final void onClick(View view) {
        Context context = this.context;

        switch (this.action) {
            case 0:
                // Log analytics event for cancel click
                BottomSheetDialog dialog = DownloadDialogHelper.dialog;
                // The event is logged before the dialog is dismissed. It uses the context held
                // here, not the clicked view.
                DownloadDialogHelper.logAnalyticsEvent(context, "new_aftr_down_dialog_cancel");

                // Dismiss the dialog
                DownloadDialogHelper.dismissDialog();
                break;

            case 1:
                // Log analytics event for running in the background
                BottomSheetDialog bottomDialog = DownloadDialogHelper.dialog;
                // The event names are literals, so renaming one changes what gets logged.
                DownloadDialogHelper.logAnalyticsEvent(context, "new_aftr_down_dialog_run_in_background");

                // Dismiss the dialog
                DownloadDialogHelper.dismissDialog();
                break;

            default:
                // Default action: log analytics event for cancel
                BottomSheetDialog defaultBottomDialog = DownloadDialogHelper.dialog;
                DownloadDialogHelper.logAnalyticsEvent(context, "new_aftr_down_dialog_cancel");

                // Dismiss the dialog
                DownloadDialogHelper.dismissDialog();
                break;
        }
    }
}
