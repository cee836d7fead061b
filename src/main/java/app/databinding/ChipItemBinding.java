/*
 * Wraps a layout whose root is a Chip. inflate builds the binding from the layout resource, and
 * getRoot returns the stored Chip.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.chip.Chip;
import video.downloader.fastdownloader.download.R;

/**
 * Binding whose root view is a single Chip.
 */
public final class ChipItemBinding implements androidx.viewbinding.ViewBinding {
    public final int classId;
    public final Chip chipView;

    public ChipItemBinding(Chip chipView, int classId) {
        this.classId = classId;
        this.chipView = chipView;
    }

    public static ChipItemBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own root
        // detached, so the caller must add it to a container.
        View root = inflater.inflate(R.layout.item_filter_chip, null, false);
        if (root == null) throw new NullPointerException("rootView");
        // Throws ClassCastException if the layout's root is not a Chip; inflated bindings always
        // get classId 1.
        Chip chip = (Chip) root;
        return new ChipItemBinding(chip, 1);
    }

    @Override
    public final View getRoot() {
        return this.chipView;
    }

}
