/*
 * Binds the explore screen's layout, whose root is a NestedScrollView, to typed fields. inflate
 * builds the tree, optionally adds it to a parent, and passes it to bind. bind looks views up by
 * id, passes the root and forty-eight views to the constructor, and then fills twelve more
 * non-final fields. Alias getters give some of these views the names the explore code uses; they
 * return the same objects as the public fields. getRoot returns the scroll view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import video.downloader.fastdownloader.download.R;

public final class HomeScreenBinding implements ViewBinding {
  /**
   * The root, filled from the constructor's parent parameter and returned by getRoot; none of the
   * alias getters below returns it.
   */
  public final NestedScrollView scrollView;

  public final TextView actionLabel;

  public final ConstraintLayout actionRow;

  public final ImageFilterView avatarFilter;

  public final ImageFilterView bannerFilter;

  public final ConstraintLayout banner;

  public final TextView counterLabel;

  public final ConstraintLayout categoryContainer;

  public final ConstraintLayout chipRow;

  public final ImageView closeImage;

  public final ConstraintLayout contentContainer;

  public final ConstraintLayout emptyState;

  public final TextView errorLabel;

  public final TextView footerLabel;

  public final ConstraintLayout footerContainer;

  /**
   * Eight RecyclerView fields, firstList to eighthList, declared by name; only firstList and
   * secondList have alias getters.
   */
  public final RecyclerView eighthList;

  public final RecyclerView fifthList;

  public final RecyclerView firstList;

  public final RecyclerView fourthList;

  public final ConstraintLayout featuredContainer;

  public final ConstraintLayout headerContainer;

  public final ImageFilterView heroFilter;

  public final TextView hintLabel;

  public final ImageFilterView iconFilter;

  public final ImageView logoImage;

  public final LinearLayout tagRow;

  public final TextView authorLabel;

  public final TextView dateLabel;

  public final TextView durationLabel;

  public final TextView headerLabel;

  public final TextView nameLabel;

  public final TextView priceLabel;

  public final TextView ratingLabel;

  public final TextView sectionLabel;

  public final TextView sizeLabel;

  public final TextView statusLabel;

  public final TextView subtitleText;

  public final ShimmerFrameLayout loadingShimmer;

  public final RecyclerView seventhList;

  public final RecyclerView secondList;

  public final ShimmerFrameLayout secondShimmer;

  public final ConstraintLayout searchBar;

  public final RecyclerView sixthList;

  public final RecyclerView thirdList;

  public final ConstraintLayout toolbarContainer;

  public final TextView titleText;

  public final LinearLayout trendingContainer;

  public final TextView viewsLabel;

  /**
   * Typed as a plain View, so the view with this id may be any widget type.
   */
  public final View divider;

  /**
   * Stores each argument unchanged and without checks, so a null from a failed lookup becomes a
   * null field. Parameters are mostly grouped by type (containers, image views, lists, shimmers,
   * labels), which puts many views of the same type side by side. Swapping two of them in bind
   * compiles but wires the wrong views.
   */
  public HomeScreenBinding(NestedScrollView parent, ConstraintLayout actionRow,
      ConstraintLayout banner, ConstraintLayout categoryContainer,
      ConstraintLayout chipRow, ConstraintLayout contentContainer,
      ConstraintLayout emptyState, ConstraintLayout footerContainer,
      ConstraintLayout featuredContainer, ConstraintLayout headerContainer,
      ConstraintLayout searchBar, ImageFilterView avatarFilter,
      ImageFilterView bannerFilter, ImageFilterView heroFilter,
      ImageView closeImage, ImageFilterView iconFilter,
      ImageView logoImage, LinearLayout tagRow, LinearLayout trendingContainer,
      RecyclerView firstList, RecyclerView secondList,
      RecyclerView thirdList, RecyclerView fourthList,
      RecyclerView fifthList, RecyclerView sixthList,
      RecyclerView seventhList, RecyclerView eighthList,
      ShimmerFrameLayout loadingShimmer, ShimmerFrameLayout secondShimmer,
      ConstraintLayout toolbarContainer, TextView actionLabel,
      TextView counterLabel, TextView errorLabel, TextView footerLabel,
      TextView hintLabel, TextView authorLabel, TextView dateLabel,
      TextView durationLabel, TextView headerLabel, TextView nameLabel,
      TextView priceLabel, TextView ratingLabel, TextView sectionLabel,
      TextView sizeLabel, TextView statusLabel, TextView subtitleText,
      TextView titleText, TextView viewsLabel,
      View divider) {
    this.scrollView = parent;
    this.actionRow = actionRow;
    this.banner = banner;
    this.categoryContainer = categoryContainer;
    this.chipRow = chipRow;
    this.contentContainer = contentContainer;
    this.emptyState = emptyState;
    this.footerContainer = footerContainer;
    this.featuredContainer = featuredContainer;
    this.headerContainer = headerContainer;
    this.searchBar = searchBar;
    this.avatarFilter = avatarFilter;
    this.bannerFilter = bannerFilter;
    this.heroFilter = heroFilter;
    this.closeImage = closeImage;
    this.iconFilter = iconFilter;
    this.logoImage = logoImage;
    this.tagRow = tagRow;
    this.trendingContainer = trendingContainer;
    this.firstList = firstList;
    this.secondList = secondList;
    this.thirdList = thirdList;
    this.fourthList = fourthList;
    this.fifthList = fifthList;
    this.sixthList = sixthList;
    this.seventhList = seventhList;
    this.eighthList = eighthList;
    this.loadingShimmer = loadingShimmer;
    this.secondShimmer = secondShimmer;
    this.toolbarContainer = toolbarContainer;
    this.actionLabel = actionLabel;
    this.counterLabel = counterLabel;
    this.errorLabel = errorLabel;
    this.footerLabel = footerLabel;
    this.hintLabel = hintLabel;
    this.authorLabel = authorLabel;
    this.dateLabel = dateLabel;
    this.durationLabel = durationLabel;
    this.headerLabel = headerLabel;
    this.nameLabel = nameLabel;
    this.priceLabel = priceLabel;
    this.ratingLabel = ratingLabel;
    this.sectionLabel = sectionLabel;
    this.sizeLabel = sizeLabel;
    this.statusLabel = statusLabel;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.viewsLabel = viewsLabel;
    this.divider = divider;
  }

  /** Views of the explore layout that the constructor doesn't take; set by bind. */
  public ConstraintLayout constraintFunOne;

  public ConstraintLayout constraintFunTwo;

  public ConstraintLayout constraintFunThree;

  public LinearLayout linearEmpty;

  /** Holds the fun cards and the TV, sports, short films, music, news and trends rows. */
  public LinearLayout linearSections;

  public TextView tvMainCategoryFun;

  public TextView tvSeeAllMainCategoryFun;

  public TextView tvSeeAllTv;

  public TextView tvSeeAllSports;

  public TextView tvSeeAllShort;

  public TextView tvSeeAllMusic;

  public TextView tvSeeAllNews;

  /**
   * parent is used during inflation only to build the root's layout params; attaching is a
   * separate addView call. A null parent works only when attach is false, because otherwise
   * addView is called on null.
   */
  public static HomeScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    View root = inflater.inflate(R.layout.fragment_explore_videos, parent, false);
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds fragment_explore_videos, whose root is the NestedScrollView. */
  public static HomeScreenBinding bind(View root) {
    // The cast requires the layout's top element to be a NestedScrollView. Each lookup is cast to
    // the matching constructor parameter's type, so a view of the wrong type throws
    // ClassCastException here, while a missing id just gives null.
    HomeScreenBinding b = new HomeScreenBinding((NestedScrollView) root,
        root.findViewById(R.id.actionRow), root.findViewById(R.id.banner),
        root.findViewById(R.id.categoryContainer), root.findViewById(R.id.chipRow),
        root.findViewById(R.id.contentContainer), root.findViewById(R.id.emptyState),
        root.findViewById(R.id.footerContainer), root.findViewById(R.id.featuredContainer),
        root.findViewById(R.id.headerContainer), root.findViewById(R.id.searchBar),
        root.findViewById(R.id.avatarFilter), root.findViewById(R.id.bannerFilter),
        root.findViewById(R.id.heroFilter), root.findViewById(R.id.closeImage),
        root.findViewById(R.id.iconFilter), root.findViewById(R.id.logoImage),
        root.findViewById(R.id.tagRow), root.findViewById(R.id.trendingContainer),
        root.findViewById(R.id.firstList), root.findViewById(R.id.secondList),
        root.findViewById(R.id.thirdList), root.findViewById(R.id.fourthList),
        root.findViewById(R.id.fifthList), root.findViewById(R.id.sixthList),
        root.findViewById(R.id.seventhList), root.findViewById(R.id.eighthList),
        root.findViewById(R.id.loadingShimmer), root.findViewById(R.id.secondShimmer),
        root.findViewById(R.id.toolbarContainer), root.findViewById(R.id.actionLabel),
        root.findViewById(R.id.counterLabel), root.findViewById(R.id.errorLabel),
        root.findViewById(R.id.footerLabel), root.findViewById(R.id.hintLabel),
        root.findViewById(R.id.authorLabel), root.findViewById(R.id.dateLabel),
        root.findViewById(R.id.durationLabel), root.findViewById(R.id.headerLabel),
        root.findViewById(R.id.nameLabel), root.findViewById(R.id.priceLabel),
        root.findViewById(R.id.ratingLabel), root.findViewById(R.id.sectionLabel),
        root.findViewById(R.id.sizeLabel), root.findViewById(R.id.statusLabel),
        root.findViewById(R.id.subtitleText), root.findViewById(R.id.titleText),
        root.findViewById(R.id.viewsLabel), root.findViewById(R.id.divider));
    // The twelve extra fields are set after construction. They stay null in a binding made by
    // calling the constructor directly, and an id missing from the layout also leaves its field
    // null.
    b.constraintFunOne = root.findViewById(R.id.constraintFunOne);
    b.constraintFunTwo = root.findViewById(R.id.constraintFunTwo);
    b.constraintFunThree = root.findViewById(R.id.constraintFunThree);
    b.linearEmpty = root.findViewById(R.id.linearEmpty);
    b.linearSections = root.findViewById(R.id.linearSections);
    b.tvMainCategoryFun = root.findViewById(R.id.tvMainCategoryFun);
    b.tvSeeAllMainCategoryFun = root.findViewById(R.id.tvSeeAllMainCategoryFun);
    b.tvSeeAllTv = root.findViewById(R.id.tvSeeAllTv);
    b.tvSeeAllSports = root.findViewById(R.id.tvSeeAllSports);
    b.tvSeeAllShort = root.findViewById(R.id.tvSeeAllShort);
    b.tvSeeAllMusic = root.findViewById(R.id.tvSeeAllMusic);
    b.tvSeeAllNews = root.findViewById(R.id.tvSeeAllNews);
    return b;
  }

  // The explore code names some views by their layout roles; these getters give those names.
  public ShimmerFrameLayout getShimmerLoadingMain() { return loadingShimmer; }

  public ShimmerFrameLayout getShimmerCategoryData() { return secondShimmer; }

  public ConstraintLayout getConstraintMain() { return contentContainer; }

  public ConstraintLayout getNoInternet() { return emptyState; }

  public RecyclerView getRvExploreCategory() { return firstList; }

  public RecyclerView getRvExploreCategoryData() { return secondList; }

  /**
   * The image aliases don't follow field order: getSecondImage returns iconFilter, getThirdImage
   * returns bannerFilter, and getCountryFlag below returns heroFilter.
   */
  public ImageFilterView getFirstImage() { return avatarFilter; }

  public ImageFilterView getSecondImage() { return iconFilter; }

  public ImageFilterView getThirdImage() { return bannerFilter; }

  public LinearLayout getTrends() { return trendingContainer; }

  /**
   * Each category alias returns a container with a different name; for example, getCategoryTv
   * gives banner and getCategoryNews gives actionRow. Check this mapping before renaming either
   * side.
   */
  public ConstraintLayout getCategoryTv() { return banner; }

  public ConstraintLayout getCategorySports() { return chipRow; }

  public ConstraintLayout getCategoryShort() { return footerContainer; }

  public ConstraintLayout getCategoryMusic() { return featuredContainer; }

  public ConstraintLayout getCategoryNews() { return actionRow; }

  /**
   * The refresh icon is the closeImage field.
   */
  public ImageView getIvRefresh() { return closeImage; }

  public ImageFilterView getCountryFlag() { return heroFilter; }

  /**
   * Returns scrollView, the root passed to the constructor.
   */
  @Override
  public View getRoot() {
    return scrollView;
  }
}
