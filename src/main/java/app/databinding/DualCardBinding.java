/*
 * Pairs two MaterialCardView references and reports the left card as the root. The right card is
 * reachable only through its field, never through getRoot.
 */
package app.databinding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;

public final class DualCardBinding implements androidx.viewbinding.ViewBinding {
    public final MaterialCardView leftCard;
    public final MaterialCardView rightCard;

    public DualCardBinding(MaterialCardView leftCard, MaterialCardView rightCard) {
        this.leftCard = leftCard;
        this.rightCard = rightCard;
    }

    @Override
    public final View getRoot() {
        return leftCard;
    }
}
