package app.config2;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.databinding.VideoPlayerBinding;

/**
 * On dialog show, passes the preview's current height to the sheet behavior and requests a
 * relayout. Both action branches do the same thing.
 */
public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

    // Action code to determine which logic to execute
    public final int action;

    // Reference to the VideoPlayerBinding
    public final VideoPlayerBinding dialogBinding;

    // Constructor
    public BottomSheetShowListener(VideoPlayerBinding dialogBinding, int action) {
        this.action = action;
        this.dialogBinding = dialogBinding;
    }

    // Override method to handle dialog show event
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.action) {
            case 0:
                // Get the behavior of the current dialog, if any
                BottomSheetDialog dialog = DownloadDialogHelper.dialog;
                // The dialog is read from DownloadDialogHelper at show time, not captured. When it
                // is null, the height step is skipped but the relayout still runs.
                BottomSheetBehavior<?> behavior = (dialog != null) ? dialog.getBehavior() : null;
                VideoPlayerBinding binding = this.dialogBinding;

                // Pass the height of the RelativeLayout to the behavior
                if (behavior != null) {
                    // preview must be a RelativeLayout, or this cast throws.
                    behavior.setPeekHeight(((RelativeLayout) binding.preview).getHeight());
                }

                // Request layout update for the parent view
                ((RelativeLayout) binding.preview).getParent().getParent().requestLayout();
                break;

            default:
                // Get the behavior of the current dialog, if any
                BottomSheetDialog defaultDialog = DownloadDialogHelper.dialog;
                BottomSheetBehavior<?> defaultBehavior = (defaultDialog != null) ? defaultDialog.getBehavior() : null;
                VideoPlayerBinding defaultBinding = this.dialogBinding;

                // Pass the height of the RelativeLayout to the behavior
                if (defaultBehavior != null) {
                    defaultBehavior.setPeekHeight(((RelativeLayout) defaultBinding.preview).getHeight());
                }

                // Request layout update for the parent view
                ((RelativeLayout) defaultBinding.preview).getParent().getParent().requestLayout();
                break;
        }
    }
}
