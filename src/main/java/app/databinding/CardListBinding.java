/*
 * Binds the Player tab's layout to typed fields. inflate builds the view tree, looks views up by
 * id, passes the root and twenty-nine views to the constructor, and then sets five more non-final
 * fields. The constructor's fields are final and fixed at construction. The five later fields stay
 * null in any binding built by calling the constructor directly and are filled only through
 * inflate. getRoot returns the ConstraintLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import video.downloader.fastdownloader.download.R;

public final class CardListBinding implements ViewBinding {
  /**
   * Filled from the constructor's parent parameter and returned by getRoot.
   */
  public final ConstraintLayout root;

  public final TextView captionFour;

  public final TextView captionOne;

  public final TextView captionThree;

  public final TextView captionTwo;

  public final TextView detailTitle;

  public final TextView extraLabel;

  public final TextView extraValue;

  public final MaterialCardView firstCard;

  public final TextView firstTitle;

  public final MaterialCardView fourthCard;

  public final TextView fourthTitle;

  public final TextView headerTitle;

  public final ImageView iconImage;

  public final ImageView badgeImage;

  public final TextView badgeText;

  public final AppCompatImageView leftArrow;

  public final AppCompatImageView rightArrow;

  public final FrameLayout overlayFrame;

  public final ConstraintLayout headerLayout;

  public final ImageView headerIcon;

  public final RecyclerView itemList;

  public final ShimmerFrameLayout loadingShimmer;

  public final MaterialCardView secondCard;

  public final LinearLayout detailRow;

  public final LinearLayout extraRow;

  public final LinearLayout footerRow;

  public final MaterialCardView thirdCard;

  public final LinearLayout tagRow;

  public final TextView thirdTitle;

  /**
   * Stores each argument in the field of the same name and checks none of them. Several
   * neighbouring parameters share a type, such as the caption and title TextViews or the two arrow
   * images, so swapped arguments compile but bind the wrong views.
   */
  public CardListBinding(ConstraintLayout parent, MaterialCardView firstCard,
      TextView firstTitle, MaterialCardView secondCard,
      LinearLayout detailRow, TextView detailTitle,
      MaterialCardView thirdCard, TextView thirdTitle, ImageView iconImage,
      TextView captionTwo, AppCompatImageView leftArrow,
      AppCompatImageView rightArrow, RecyclerView itemList,
      LinearLayout footerRow, MaterialCardView fourthCard,
      TextView fourthTitle, ImageView badgeImage, TextView captionThree,
      TextView captionFour, TextView captionOne, TextView badgeText,
      FrameLayout overlayFrame, ShimmerFrameLayout loadingShimmer,
      LinearLayout tagRow, ConstraintLayout headerLayout,
      ImageView headerIcon, TextView headerTitle, LinearLayout extraRow,
      TextView extraLabel, TextView extraValue) {
    this.root = parent;
    this.firstCard = firstCard;
    this.firstTitle = firstTitle;
    this.secondCard = secondCard;
    this.detailRow = detailRow;
    this.detailTitle = detailTitle;
    this.thirdCard = thirdCard;
    this.thirdTitle = thirdTitle;
    this.iconImage = iconImage;
    this.captionTwo = captionTwo;
    this.leftArrow = leftArrow;
    this.rightArrow = rightArrow;
    this.itemList = itemList;
    this.footerRow = footerRow;
    this.fourthCard = fourthCard;
    this.fourthTitle = fourthTitle;
    this.badgeImage = badgeImage;
    this.captionThree = captionThree;
    this.captionFour = captionFour;
    this.captionOne = captionOne;
    this.badgeText = badgeText;
    this.overlayFrame = overlayFrame;
    this.loadingShimmer = loadingShimmer;
    this.tagRow = tagRow;
    this.headerLayout = headerLayout;
    this.headerIcon = headerIcon;
    this.headerTitle = headerTitle;
    this.extraRow = extraRow;
    this.extraLabel = extraLabel;
    this.extraValue = extraValue;
  }

  @Override
  public View getRoot() {
    return root;
  }

  // The Player tab's captions under the two switch cards and the native ad's containers.
  public TextView fourthCardCaption;
  public TextView thirdCaption;
  public TextView backCardCaption;
  public ConstraintLayout nativeContainer;
  public FrameLayout admobNativeContainer;

  /** Inflates the Player tab (fragment_media_list). */
  public static CardListBinding inflate(LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the tree comes back detached and the
    // root's layout attributes from the XML are not resolved against any parent; the caller must
    // add the root to a container itself.
    View v = inflater.inflate(R.layout.fragment_media_list, null, false);
    // The cast throws ClassCastException if the layout's top element is not a ConstraintLayout.
    // Each findViewById result is cast to its parameter's type, so a view of the wrong type throws
    // here, while an id missing from the layout yields a null field.
    CardListBinding b = new CardListBinding((ConstraintLayout) v, v.findViewById(R.id.firstCard),
        v.findViewById(R.id.firstTitle), v.findViewById(R.id.secondCard), v.findViewById(R.id.detailRow),
        v.findViewById(R.id.detailTitle), v.findViewById(R.id.thirdCard), v.findViewById(R.id.thirdTitle),
        v.findViewById(R.id.iconImage), v.findViewById(R.id.captionTwo), v.findViewById(R.id.leftArrow),
        v.findViewById(R.id.rightArrow), v.findViewById(R.id.itemList), v.findViewById(R.id.footerRow),
        v.findViewById(R.id.fourthCard), v.findViewById(R.id.fourthTitle), v.findViewById(R.id.badgeImage),
        v.findViewById(R.id.captionThree), v.findViewById(R.id.captionFour), v.findViewById(R.id.captionOne),
        v.findViewById(R.id.badgeText), v.findViewById(R.id.overlayFrame), v.findViewById(R.id.loadingShimmer),
        v.findViewById(R.id.tagRow), v.findViewById(R.id.headerLayout), v.findViewById(R.id.headerIcon),
        v.findViewById(R.id.headerTitle), v.findViewById(R.id.extraRow), v.findViewById(R.id.extraLabel),
        v.findViewById(R.id.extraValue));
    // These five are assigned after construction because the constructor has no parameters for
    // them; until these lines run they are null.
    b.fourthCardCaption = v.findViewById(R.id.fourthCardCaption);
    b.thirdCaption = v.findViewById(R.id.thirdCaption);
    b.backCardCaption = v.findViewById(R.id.backCardCaption);
    b.nativeContainer = v.findViewById(R.id.nativeContainer);
    b.admobNativeContainer = v.findViewById(R.id.admobNativeContainer);
    return b;
  }
}
