/*
 * Holds two card groups, each a MaterialCardView, an ImageView and a TextView, all passed in by
 * the caller. Every field is final, so the views cannot be swapped after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/**
 * classId is stored as passed, and getRoot returns rootCard for every value. secondCard is a
 * separate field and is never returned as the root.
 */
public final class BrowserItemBinding
        implements androidx.viewbinding.ViewBinding {
    public final int classId;
    public final MaterialCardView rootCard;
    public final ImageView firstImage;
    public final TextView firstText;
    public final MaterialCardView secondCard;
    public final ImageView secondImage;
    public final TextView secondText;

    @Override
    public final View getRoot() {
        switch (this.classId) {
            case 0: {
                return rootCard;
            }
        }
        return rootCard;
    }

    /**
     * classId comes last in the parameters but is assigned first. The two ImageView slots share a
     * type, as do the two TextView slots, so passing the first and second groups swapped still
     * compiles.
     */
    public BrowserItemBinding(MaterialCardView rootCard, ImageView firstImage, TextView firstText, MaterialCardView secondCard, ImageView secondImage, TextView secondText, int classId) {
        this.classId = classId;
        this.rootCard = rootCard;
        this.firstImage = firstImage;
        this.firstText = firstText;
        this.secondCard = secondCard;
        this.secondImage = secondImage;
        this.secondText = secondText;
    }
}
