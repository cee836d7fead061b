/*
 * Wraps any of three different layouts behind one set of fields. Each constructor takes a
 * different root type and different child widget types, stores them in shared fields typed as View
 * or a common superclass, and records which layout it received in layoutVariant. Callers choose
 * the variant by choosing a constructor; the getters and getRoot then read the same fields
 * whatever the variant is.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class MediaControlBinding implements ViewBinding {
  public final ViewGroup root;

  // Which of the three layouts this binding wraps; decides how the root is cast.
  public final int layoutVariant;

  /**
   * Typed as View because this slot holds unrelated widgets in each variant: a CheckBox in variant
   * 0, a Toolbar in variant 1 and a TextView in variant 2. Check layoutVariant before casting.
   */
  public final View actionText;

  public final View counterText;

  public final View durationText;

  /**
   * Can stay an ImageView in every variant because variant 1 passes an ImageButton, which is an
   * ImageView subclass.
   */
  public final ImageView closeIcon;

  public final ImageView primaryIcon;

  public final ImageView secondaryIcon;

  public final View slider;

  public final View subtitleText;

  public final View thumbnail;

  /**
   * Every constructor takes a TextView here, so this is the only text slot that is always a
   * TextView.
   */
  public final TextView titleText;

  /**
   * The two ConstraintLayout constructors differ in their parameter types after the root, so the
   * compiler chooses between variants 0 and 2 from the static types of the arguments.
   */
  public MediaControlBinding(ConstraintLayout parent,
      ImageView primaryIcon, TextView titleText,
      ImageView secondaryIcon, TabLayout slider,
      ViewPager subtitleText, CardView durationText,
      FrameLayout counterText, CheckBox actionText,
      ImageView closeIcon, ConstraintLayout thumbnail) {
    this.root = parent;
    this.layoutVariant = 0;
    this.primaryIcon = primaryIcon;
    this.titleText = titleText;
    this.secondaryIcon = secondaryIcon;
    this.slider = slider;
    this.subtitleText = subtitleText;
    this.durationText = durationText;
    this.counterText = counterText;
    this.actionText = actionText;
    this.closeIcon = closeIcon;
    this.thumbnail = thumbnail;
  }

  public MediaControlBinding(CoordinatorLayout parent,
      ImageButton thumbnail, ImageView primaryIcon,
      ImageButton closeIcon, ImageButton subtitleText,
      TextView titleText, Toolbar durationText, TabLayout slider,
      ViewPager2 counterText, Toolbar actionText,
      ImageView secondaryIcon) {
    this.root = parent;
    this.layoutVariant = 1;
    this.thumbnail = thumbnail;
    this.primaryIcon = primaryIcon;
    this.closeIcon = closeIcon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.durationText = durationText;
    this.slider = slider;
    this.counterText = counterText;
    this.actionText = actionText;
    this.secondaryIcon = secondaryIcon;
  }

  public MediaControlBinding(ConstraintLayout parent, ImageView primaryIcon,
      ImageView secondaryIcon, ImageView closeIcon,
      ImageView thumbnail, SeekBar slider,
      TextView titleText, TextView subtitleText,
      TextView durationText, TextView counterText,
      TextView actionText) {
    this.root = parent;
    this.layoutVariant = 2;
    this.primaryIcon = primaryIcon;
    this.titleText = titleText;
    this.secondaryIcon = secondaryIcon;
    this.slider = slider;
    this.subtitleText = subtitleText;
    this.durationText = durationText;
    this.counterText = counterText;
    this.actionText = actionText;
    this.closeIcon = closeIcon;
    this.thumbnail = thumbnail;
  }

  // The status saver's names (variant 1): its pager, the selection toolbar, select-all and the count.
  public View getViewPager() { return counterText; }
  public View getSecondaryToolbar() { return durationText; }
  public View getSelectAllButton() { return subtitleText; }
  public TextView getSelectedCountText() { return titleText; }

  @Override
  public View getRoot() {
    // Every case returns the same root object; the casts only check its type, and variant 0 and
    // any other value both take the ConstraintLayout cast.
    switch (layoutVariant) {
      case 0: return (ConstraintLayout) root;
      case 1: return (CoordinatorLayout) root;
      default: return (ConstraintLayout) root;
    }
  }
}
