/*
 * Holds a MaterialCardView root and two card views. The constructor stores leftHit as firstCard
 * and rightHit as secondCard, and getRoot returns the root card.
 */
package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class PairCardBinding implements ViewBinding {
  public final MaterialCardView root;

  public final MaterialCardView firstCard;

  public final MaterialCardView secondCard;

  public PairCardBinding(MaterialCardView parent, MaterialCardView leftHit,
      MaterialCardView rightHit) {
    this.root = parent;
    this.firstCard = leftHit;
    this.secondCard = rightHit;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
