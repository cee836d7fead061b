/*
 * Holds typed references to the views of one screen: a ConstraintLayout root plus cards,
 * animations, text inputs, icons, lists, scroll containers, shimmer layouts, rows, text views, a
 * web view and a typewriter view. Instances come only from the constructor, which takes every view
 * as an argument and stores it in a public final field; nothing here inflates a layout or looks a
 * view up by id. Once built, no field changes, and getRoot hands the root to any code that works
 * through the ViewBinding interface.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import video.downloader.fastdownloader.download.customviews.TypeWriterView;

public final class BrowserScreenBinding implements ViewBinding {
  /**
   * The view returned by getRoot. The constructor fills it from its first parameter, which is
   * named parent, but it is the top view of this binding, not a container above it.
   */
  public final ConstraintLayout root;

  /**
   * Twenty-one MaterialCardView fields, cardOne through cardTwentyOne. Fields are declared by
   * name, not in the constructor's parameter order, so check the constructor to see which argument
   * fills which card.
   */
  public final MaterialCardView cardEight;

  public final MaterialCardView cardEleven;

  public final MaterialCardView cardFifteen;

  public final MaterialCardView cardFive;

  public final MaterialCardView cardFour;

  public final MaterialCardView cardFourteen;

  public final MaterialCardView cardNine;

  public final MaterialCardView cardOne;

  public final MaterialCardView cardSeven;

  public final MaterialCardView cardSix;

  public final MaterialCardView cardSixteen;

  public final MaterialCardView cardTen;

  public final MaterialCardView cardThirteen;

  public final MaterialCardView cardThree;

  public final MaterialCardView cardTwelve;

  public final MaterialCardView cardTwo;

  public final MaterialCardView cardSeventeen;

  public final MaterialCardView cardEighteen;

  public final MaterialCardView cardNineteen;

  public final MaterialCardView cardTwenty;

  public final MaterialCardView cardTwentyOne;

  /**
   * Four Lottie animation views whose arguments are scattered through the constructor;
   * animationFour, for example, comes right after rowTwenty.
   */
  public final LottieAnimationView animationTwo;

  public final LottieAnimationView animationFour;

  public final LottieAnimationView animationOne;

  public final LottieAnimationView animationThree;

  /**
   * Three edit texts. input is filled from a parameter near the end of the constructor, long after
   * inputOne and inputTwo, which sit side by side after textOne.
   */
  public final AppCompatEditText input;

  public final AppCompatEditText inputOne;

  public final AppCompatEditText inputTwo;

  public final ImageView iconFive;

  public final ImageView iconFour;

  public final ImageView iconOne;

  public final ImageView iconSix;

  public final ImageView iconThree;

  public final ImageView iconTwo;

  public final AppCompatImageView imageOne;

  /**
   * A fourth RecyclerView besides recyclerOne to recyclerThree; it is passed right after
   * rowFourteen, away from the other lists.
   */
  public final RecyclerView listThree;

  /**
   * The three scroll containers have different types: a NestedScrollView here, then a
   * HorizontalScrollView and a plain ScrollView.
   */
  public final NestedScrollView scrollView;

  public final HorizontalScrollView scrollRow;

  public final ScrollView scrollViewTwo;

  /**
   * Filled from the constructor's last parameter.
   */
  public final WebView webView;

  public final ConstraintLayout containerEight;

  public final ConstraintLayout containerFive;

  public final ConstraintLayout containerFour;

  public final ConstraintLayout containerOne;

  public final ConstraintLayout containerSeven;

  public final ConstraintLayout containerSix;

  public final ConstraintLayout containerThree;

  public final ConstraintLayout containerTwo;

  public final FrameLayout frameOne;

  public final FrameLayout frameTwo;

  public final RecyclerView recyclerOne;

  public final RecyclerView recyclerThree;

  public final RecyclerView recyclerTwo;

  /**
   * There are six shimmer layouts in all: shimmerOne to shimmerThree here, and shimmerFour to
   * shimmerSix declared further down.
   */
  public final ShimmerFrameLayout shimmerOne;

  public final ShimmerFrameLayout shimmerThree;

  public final ShimmerFrameLayout shimmerTwo;

  public final ProgressBar progressOne;

  public final ProgressBar progressTwo;

  /**
   * The twenty-five fields rowOne to rowTwentyFive plus sectionRow make twenty-six LinearLayout
   * fields. sectionRow is passed early, right after recyclerTwo, while the numbered rows start
   * after frameTwo.
   */
  public final LinearLayout rowOne;

  public final LinearLayout rowFifteen;

  public final LinearLayout rowFive;

  public final LinearLayout rowFour;

  public final LinearLayout rowFourteen;

  public final LinearLayout rowNine;

  public final LinearLayout rowSeven;

  public final LinearLayout rowSeventeen;

  public final LinearLayout rowSix;

  public final LinearLayout rowTen;

  public final LinearLayout rowThirteen;

  public final LinearLayout rowThree;

  public final LinearLayout rowTwelve;

  public final LinearLayout rowTwenty;

  public final LinearLayout rowTwentyFive;

  public final LinearLayout rowTwentyOne;

  public final LinearLayout rowTwentyThree;

  public final LinearLayout sectionRow;

  public final LinearLayout rowEighteen;

  public final LinearLayout rowTwentyTwo;

  public final LinearLayout rowEleven;

  public final LinearLayout rowSixteen;

  public final LinearLayout rowNineteen;

  public final LinearLayout rowTwentyFour;

  public final LinearLayout rowTwo;

  public final LinearLayout rowEight;

  public final ShimmerFrameLayout shimmerFive;

  public final ShimmerFrameLayout shimmerFour;

  public final ShimmerFrameLayout shimmerSix;

  /**
   * Thirteen text views, textOne to textThirteen; textThirteen is the second-to-last constructor
   * argument, just before webView.
   */
  public final TextView textOne;

  public final TextView textTwo;

  public final TextView textThree;

  public final TextView textFour;

  public final TextView textFive;

  public final TextView textSix;

  public final TextView textSeven;

  public final TextView textEight;

  public final TextView textNine;

  public final TextView textTen;

  public final TextView textEleven;

  public final TextView textTwelve;

  public final TextView textThirteen;

  /**
   * A view of the app's own TypeWriterView type, passed between textTen and textEleven.
   */
  public final TypeWriterView typeWriter;

  /**
   * Takes every view by position and stores it unchanged, with no lookups and no checks, so a null
   * argument becomes a null field and fails only when that field is used. Many neighbouring
   * parameters share a type, such as cardOne and cardTwo. Passing two of them in swapped order
   * still compiles but wires each field to the other view, so any caller must keep its argument
   * list in exactly this order.
   */
  public BrowserScreenBinding(ConstraintLayout parent,
      MaterialCardView cardOne, MaterialCardView cardTwo,
      ImageView iconOne, LottieAnimationView animationOne,
      ConstraintLayout containerOne, ProgressBar progressOne,
      MaterialCardView cardThree, RecyclerView recyclerOne,
      MaterialCardView cardFour, MaterialCardView cardFive,
      MaterialCardView cardSix, TextView textOne,
      AppCompatEditText inputOne, AppCompatEditText inputTwo,
      MaterialCardView cardSeven, LottieAnimationView animationTwo,
      MaterialCardView cardEight, TextView textTwo,
      TextView textThree, RecyclerView recyclerTwo,
      LinearLayout sectionRow, MaterialCardView cardNine,
      MaterialCardView cardTen, MaterialCardView cardEleven,
      RecyclerView recyclerThree, MaterialCardView cardTwelve,
      MaterialCardView cardThirteen, MaterialCardView cardFourteen,
      MaterialCardView cardFifteen, HorizontalScrollView scrollRow,
      MaterialCardView cardSixteen, FrameLayout frameOne,
      FrameLayout frameTwo, LinearLayout rowOne, LinearLayout rowTwo,
      ImageView iconTwo, ConstraintLayout containerTwo,
      ConstraintLayout containerThree, ConstraintLayout containerFour,
      LinearLayout rowThree, LinearLayout rowFour,
      LinearLayout rowFive, MaterialCardView cardSeventeen,
      ConstraintLayout containerFive, TextView textFour,
      MaterialCardView cardEighteen, LinearLayout rowSix,
      LinearLayout rowSeven, LottieAnimationView animationThree,
      ImageView iconThree, ImageView iconFour, ImageView iconFive,
      MaterialCardView cardNineteen, LinearLayout rowEight,
      LinearLayout rowNine, LinearLayout rowTen,
      ShimmerFrameLayout shimmerOne, ShimmerFrameLayout shimmerTwo,
      LinearLayout rowEleven, ConstraintLayout containerSix,
      ConstraintLayout containerSeven, LinearLayout rowTwelve,
      MaterialCardView cardTwenty, TextView textFive,
      LinearLayout rowThirteen, ProgressBar progressTwo,
      LinearLayout rowFourteen, RecyclerView listThree,
      NestedScrollView scrollView, ScrollView scrollViewTwo,
      ConstraintLayout containerEight, LinearLayout rowFifteen,
      AppCompatImageView imageOne, LinearLayout rowSixteen,
      ShimmerFrameLayout shimmerThree, ShimmerFrameLayout shimmerFour,
      ShimmerFrameLayout shimmerFive, LinearLayout rowSeventeen,
      ImageView iconSix, TextView textSix, LinearLayout rowEighteen,
      LinearLayout rowNineteen, LinearLayout rowTwenty,
      LottieAnimationView animationFour, LinearLayout rowTwentyOne,
      TextView textSeven, LinearLayout rowTwentyTwo,
      TextView textEight, TextView textNine, TextView textTen,
      TypeWriterView typeWriter, TextView textEleven,
      TextView textTwelve, LinearLayout rowTwentyThree,
      LinearLayout rowTwentyFour, AppCompatEditText input,
      MaterialCardView cardTwentyOne, LinearLayout rowTwentyFive,
      ShimmerFrameLayout shimmerSix, TextView textThirteen, WebView webView) {
    // The root comes from parent. Every other line copies a parameter into the field of the same
    // name, and the order of these lines has no effect because each only stores a reference.
    // Adding a view means adding a field, a parameter and a line here together.
    this.root = parent;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.iconOne = iconOne;
    this.animationOne = animationOne;
    this.containerOne = containerOne;
    this.progressOne = progressOne;
    this.cardThree = cardThree;
    this.recyclerOne = recyclerOne;
    this.cardFour = cardFour;
    this.cardFive = cardFive;
    this.cardSix = cardSix;
    this.textOne = textOne;
    this.inputOne = inputOne;
    this.inputTwo = inputTwo;
    this.cardSeven = cardSeven;
    this.animationTwo = animationTwo;
    this.cardEight = cardEight;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.recyclerTwo = recyclerTwo;
    this.sectionRow = sectionRow;
    this.cardNine = cardNine;
    this.cardTen = cardTen;
    this.cardEleven = cardEleven;
    this.recyclerThree = recyclerThree;
    this.cardTwelve = cardTwelve;
    this.cardThirteen = cardThirteen;
    this.cardFourteen = cardFourteen;
    this.cardFifteen = cardFifteen;
    this.scrollRow = scrollRow;
    this.cardSixteen = cardSixteen;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.iconTwo = iconTwo;
    this.containerTwo = containerTwo;
    this.containerThree = containerThree;
    this.containerFour = containerFour;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.cardSeventeen = cardSeventeen;
    this.containerFive = containerFive;
    this.textFour = textFour;
    this.cardEighteen = cardEighteen;
    this.rowSix = rowSix;
    this.rowSeven = rowSeven;
    this.animationThree = animationThree;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.cardNineteen = cardNineteen;
    this.rowEight = rowEight;
    this.rowNine = rowNine;
    this.rowTen = rowTen;
    this.shimmerOne = shimmerOne;
    this.shimmerTwo = shimmerTwo;
    this.rowEleven = rowEleven;
    this.containerSix = containerSix;
    this.containerSeven = containerSeven;
    this.rowTwelve = rowTwelve;
    this.cardTwenty = cardTwenty;
    this.textFive = textFive;
    this.rowThirteen = rowThirteen;
    this.progressTwo = progressTwo;
    this.rowFourteen = rowFourteen;
    this.listThree = listThree;
    this.scrollView = scrollView;
    this.scrollViewTwo = scrollViewTwo;
    this.containerEight = containerEight;
    this.rowFifteen = rowFifteen;
    this.imageOne = imageOne;
    this.rowSixteen = rowSixteen;
    this.shimmerThree = shimmerThree;
    this.shimmerFour = shimmerFour;
    this.shimmerFive = shimmerFive;
    this.rowSeventeen = rowSeventeen;
    this.iconSix = iconSix;
    this.textSix = textSix;
    this.rowEighteen = rowEighteen;
    this.rowNineteen = rowNineteen;
    this.rowTwenty = rowTwenty;
    this.animationFour = animationFour;
    this.rowTwentyOne = rowTwentyOne;
    this.textSeven = textSeven;
    this.rowTwentyTwo = rowTwentyTwo;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.typeWriter = typeWriter;
    this.textEleven = textEleven;
    this.textTwelve = textTwelve;
    this.rowTwentyThree = rowTwentyThree;
    this.rowTwentyFour = rowTwentyFour;
    this.input = input;
    this.cardTwentyOne = cardTwentyOne;
    this.rowTwentyFive = rowTwentyFive;
    this.shimmerSix = shimmerSix;
    this.textThirteen = textThirteen;
    this.webView = webView;
  }

  /**
   * Meets the ViewBinding contract by returning the root ConstraintLayout as a plain View. Because
   * root is final, every call returns the same object.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
