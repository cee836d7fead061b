/*
 * Keeps direct references to every view of a layout that combines rows of text and icons, media
 * and video-player views, loading bars and a Google Mobile Ads AdView block, so callers reach each
 * child without a lookup. The single constructor copies its 59 positional arguments into
 * same-named final fields, in the same order, and getRoot returns rootLayout. No method here
 * inflates the layout or checks arguments, so whoever builds the binding decides which views, or
 * nulls, it holds. After construction the references cannot be reassigned.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;

import video.downloader.fastdownloader.download.player.utils.RippleView;

public final class NativeAdVideoBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Returned by getRoot; every other field refers to a view the caller passed alongside it.
     */
    public final ConstraintLayout rootLayout;
    public final LinearLayout topBar;
    /**
     * titleText, subtitleText and actionText are all TextView, so exchanging their constructor
     * arguments compiles but binds text to the wrong view; the same holds for every run of
     * same-typed parameters in the list.
     */
    public final TextView titleText;
    public final LinearLayout infoRow;
    public final ImageView iconImage;
    public final TextView subtitleText;
    public final LinearLayout actionRow;
    public final TextView actionText;
    public final HorizontalScrollView scrollArea;
    /**
     * RippleView is the project's own widget type and is paired here with contentCard; extraRipple
     * and extraCard repeat the same pairing further down.
     */
    public final RippleView rippleButton;
    public final MaterialCardView contentCard;
    public final LinearLayout mainRow;
    public final TextView mainText;
    public final ImageView mainIcon;
    public final TextView mainLabel;
    public final LinearLayout secondaryRow;
    public final ImageView secondaryIcon;
    public final TextView secondaryText;
    public final LinearLayout tertiaryRow;
    public final TextView tertiaryText;
    /**
     * The row fields mainRow, secondaryRow, tertiaryRow, quaternaryRow and extraRow are all
     * LinearLayout at fixed positions in the parameter list, so adding a view to one row shifts
     * every later argument.
     */
    public final LinearLayout quaternaryRow;
    public final ImageView quaternaryIcon;
    public final TextView quaternaryText;
    public final LinearLayout extraRow;
    public final ImageView extraIcon;
    public final TextView extraText;
    public final RippleView extraRipple;
    public final MaterialCardView extraCard;
    public final LinearLayout detailRow;
    public final TextView detailText;
    public final LinearLayout statusRow;
    public final TextView statusText;
    public final LinearLayout badgeRow;
    public final TextView badgeText;
    public final FrameLayout overlayFrame;
    public final TextView overlayText;
    public final LinearLayout bottomRow;
    public final TextView bottomText;
    /**
     * actionButton and adButton are both plain Button; only argument position tells them apart.
     */
    public final Button actionButton;
    public final LinearLayout footerRow;
    public final ImageView footerIcon;
    public final CardView mediaCard;
    public final ImageView thumbnailImage;
    /**
     * mediaLayout, mediaOverlay and contentLayout share rootLayout's ConstraintLayout type, so a
     * misplaced argument could even pass the root in as one of them.
     */
    public final ConstraintLayout mediaLayout;
    public final ConstraintLayout mediaOverlay;
    public final TextView mediaTitle;
    /**
     * Typed as plain View, so any widget can be passed; callers needing a specific subtype must
     * cast.
     */
    public final View dividerView;
    public final ConstraintLayout contentLayout;
    public final ImageView playerIcon;
    /**
     * ExoPlayer PlayerView; the binding only stores it, so attaching and releasing a player remain
     * with the caller.
     */
    public final PlayerView videoPlayer;
    /**
     * loadingBarTop and loadingBarBottom have the same ProgressBar type; the top/bottom split
     * exists only in the names.
     */
    public final ProgressBar loadingBarTop;
    public final ProgressBar loadingBarBottom;
    /**
     * Google Mobile Ads view; ad requests and lifecycle calls such as pause or destroy remain with
     * the caller.
     */
    public final AdView adView;
    public final LinearLayout adContainer;
    public final TextView adHeadline;
    public final RelativeLayout adRelative;
    /**
     * AppCompatTextView is a TextView subclass, so a plain TextView cannot be passed here, though
     * this field can be read back as a TextView.
     */
    public final AppCompatTextView adBody;
    public final LinearLayout adActionRow;
    public final Button adButton;

    /**
     * Arguments must follow the field order exactly; there are no defaults or overloads, so every
     * call site supplies all 59 views.
     */
    public NativeAdVideoBinding(
            ConstraintLayout rootLayout,
            LinearLayout topBar,
            TextView titleText,
            LinearLayout infoRow,
            ImageView iconImage,
            TextView subtitleText,
            LinearLayout actionRow,
            TextView actionText,
            HorizontalScrollView scrollArea,
            RippleView rippleButton,
            MaterialCardView contentCard,
            LinearLayout mainRow,
            TextView mainText,
            ImageView mainIcon,
            TextView mainLabel,
            LinearLayout secondaryRow,
            ImageView secondaryIcon,
            TextView secondaryText,
            LinearLayout tertiaryRow,
            TextView tertiaryText,
            LinearLayout quaternaryRow,
            ImageView quaternaryIcon,
            TextView quaternaryText,
            LinearLayout extraRow,
            ImageView extraIcon,
            TextView extraText,
            RippleView extraRipple,
            MaterialCardView extraCard,
            LinearLayout detailRow,
            TextView detailText,
            LinearLayout statusRow,
            TextView statusText,
            LinearLayout badgeRow,
            TextView badgeText,
            FrameLayout overlayFrame,
            TextView overlayText,
            LinearLayout bottomRow,
            TextView bottomText,
            Button actionButton,
            LinearLayout footerRow,
            ImageView footerIcon,
            CardView mediaCard,
            ImageView thumbnailImage,
            ConstraintLayout mediaLayout,
            ConstraintLayout mediaOverlay,
            TextView mediaTitle,
            View dividerView,
            ConstraintLayout contentLayout,
            ImageView playerIcon,
            PlayerView videoPlayer,
            ProgressBar loadingBarTop,
            ProgressBar loadingBarBottom,
            AdView adView,
            LinearLayout adContainer,
            TextView adHeadline,
            RelativeLayout adRelative,
            AppCompatTextView adBody,
            LinearLayout adActionRow,
            Button adButton
    ) {
        this.rootLayout = rootLayout;
        this.topBar = topBar;
        this.titleText = titleText;
        this.infoRow = infoRow;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.actionRow = actionRow;
        this.actionText = actionText;
        this.scrollArea = scrollArea;
        this.rippleButton = rippleButton;
        this.contentCard = contentCard;
        this.mainRow = mainRow;
        this.mainText = mainText;
        this.mainIcon = mainIcon;
        this.mainLabel = mainLabel;
        this.secondaryRow = secondaryRow;
        this.secondaryIcon = secondaryIcon;
        this.secondaryText = secondaryText;
        this.tertiaryRow = tertiaryRow;
        this.tertiaryText = tertiaryText;
        this.quaternaryRow = quaternaryRow;
        this.quaternaryIcon = quaternaryIcon;
        this.quaternaryText = quaternaryText;
        this.extraRow = extraRow;
        this.extraIcon = extraIcon;
        this.extraText = extraText;
        this.extraRipple = extraRipple;
        this.extraCard = extraCard;
        this.detailRow = detailRow;
        this.detailText = detailText;
        this.statusRow = statusRow;
        this.statusText = statusText;
        this.badgeRow = badgeRow;
        this.badgeText = badgeText;
        this.overlayFrame = overlayFrame;
        this.overlayText = overlayText;
        this.bottomRow = bottomRow;
        this.bottomText = bottomText;
        this.actionButton = actionButton;
        this.footerRow = footerRow;
        this.footerIcon = footerIcon;
        this.mediaCard = mediaCard;
        this.thumbnailImage = thumbnailImage;
        this.mediaLayout = mediaLayout;
        this.mediaOverlay = mediaOverlay;
        this.mediaTitle = mediaTitle;
        this.dividerView = dividerView;
        this.contentLayout = contentLayout;
        this.playerIcon = playerIcon;
        this.videoPlayer = videoPlayer;
        this.loadingBarTop = loadingBarTop;
        this.loadingBarBottom = loadingBarBottom;
        this.adView = adView;
        this.adContainer = adContainer;
        this.adHeadline = adHeadline;
        this.adRelative = adRelative;
        this.adBody = adBody;
        this.adActionRow = adActionRow;
        this.adButton = adButton;
    }

    /**
     * Returns rootLayout, which is null only if the caller passed null.
     */
    @Override public final View getRoot() {
        return rootLayout;
    }
}
