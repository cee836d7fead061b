/*
 * Holds a CardView root with one image and one title view. The constructor takes the title before
 * the icon and stores both, and getRoot returns the card.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class HotVideoCardBinding implements ViewBinding {
  public final CardView root;

  public final ImageView iconImage;

  public final TextView titleText;

  public HotVideoCardBinding(CardView parent, TextView titleText,
      ImageView iconImage) {
    this.root = parent;
    this.titleText = titleText;
    this.iconImage = iconImage;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
