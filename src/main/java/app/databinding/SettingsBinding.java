/*
 * Binds two different screens through one set of generic fields, and variant records which
 * constructor ran. The variant 0 constructor serves the premium layout that inflate builds. It
 * stores its views in the generic fields and also copies every one except icon1 and icon2 into
 * named public fields such as offerButton, sliderPager and the Lottie views, so either name
 * reaches the same view. The variant 1 constructor fills only the generic fields, with icons, text
 * rows and containers, and leaves every named field null. getRoot returns root for both.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;

import video.downloader.fastdownloader.download.R;

public final class SettingsBinding implements androidx.viewbinding.ViewBinding {
    // Identifies which of the two layouts this binding was built for.
    public final int variant;
    public final ConstraintLayout root;
    public final ImageView icon1;
    public final TextView text1;
    public final LinearLayout row1;
    public final ImageView icon2;
    public final TextView text2;
    /**
     * container1 and container2 are typed ViewGroup so that variant 0 can store ConstraintLayouts
     * and variant 1 LinearLayouts. pager likewise holds a ViewPager in variant 0 and a
     * LinearLayout in variant 1.
     */
    public final ViewGroup container1;
    /**
     * The divider and panel fields hold whatever their constructor passes. In variant 0 that is
     * Lottie views, buttons and a ConstraintLayout; in variant 1 it is images, LinearLayouts and a
     * TextView.
     */
    public final View divider1;
    public final TextView text3;
    public final ViewGroup container2;
    public final ImageView icon3;
    public final TextView text4;
    public final View divider2;
    public final ImageView icon4;
    public final TextView text5;
    public final View divider3;
    public final ImageView icon5;
    public final TextView text6;
    public final View divider4;
    public final ImageView icon6;
    public final View divider5;
    public final View divider6;
    public final View divider7;
    public final View panelA;
    public final View panelB;
    public final View panelC;
    public final ViewGroup pager;

    // The premium screen's names for variant 0's views (null in variant 1): its offer, slider and
    // weekly layouts, and the two sets of four Lottie views, which it also calls first..eighth.
    public ConstraintLayout offerLayout, sliderLayout, weeklyLayout;
    public View offerOptionView, sliderOptionView, weeklyOptionView;
    public Button offerButton, sliderButton, weeklyButton;
    public TextView offerPriceText, offerSkipText, sliderPriceText, sliderSkipText, weeklyLinkText, weeklyPriceText;
    public ViewPager sliderPager;
    /**
     * Each lottie field and its ordinal twin on the next line get the same view. For example,
     * lottieFirstAlt and fifthLottie both hold the fifth Lottie argument, icon5.
     */
    public LottieAnimationView lottieFirst, lottieSecond, lottieThird, lottieFourth, lottieFirstAlt, lottieSecondAlt, lottieThirdAlt, lottieFourthAlt;
    public LottieAnimationView firstLottie, secondLottie, thirdLottie, fourthLottie, fifthLottie, sixthLottie, seventhLottie, eighthLottie;

    /**
     * Variant 0. The parameter names are those of the generic fields they fill, so they say
     * nothing about the views' classes: icon3 and divider2 are Lottie views, divider6 is a Button
     * and divider1 is a ConstraintLayout.
     */
    public SettingsBinding(ConstraintLayout root, LottieAnimationView icon3, LottieAnimationView divider2, LottieAnimationView icon4, LottieAnimationView divider3, LottieAnimationView icon5, LottieAnimationView divider4, LottieAnimationView icon6, LottieAnimationView divider5, Button divider6, Button divider7, Button panelA, ConstraintLayout container1, ConstraintLayout divider1, ConstraintLayout container2, ImageView icon1, ImageView icon2, LinearLayout row1, TextView text1, TextView text2, TextView text3, TextView text4, TextView text5, TextView text6, View panelB, ViewPager pager, View panelC) {
        this.variant = 0;
        this.root = root;
        this.icon3 = icon3;
        this.divider2 = divider2;
        this.icon4 = icon4;
        this.divider3 = divider3;
        this.icon5 = icon5;
        this.divider4 = divider4;
        this.icon6 = icon6;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.divider7 = divider7;
        this.panelA = panelA;
        this.container1 = container1;
        this.divider1 = divider1;
        this.container2 = container2;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.row1 = row1;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.panelB = panelB;
        this.pager = pager;
        this.panelC = panelC;
        // Each chained assignment gives both named fields the same reference. Because the fields
        // are not final, reassigning one later leaves the other pointing at the original view.
        firstLottie = lottieFirst = icon3;
        secondLottie = lottieSecond = divider2;
        thirdLottie = lottieThird = icon4;
        fourthLottie = lottieFourth = divider3;
        fifthLottie = lottieFirstAlt = icon5;
        sixthLottie = lottieSecondAlt = divider4;
        seventhLottie = lottieThirdAlt = icon6;
        eighthLottie = lottieFourthAlt = divider5;
        // The buttons, and then the layouts, are copied in argument order: offer, slider, weekly.
        offerButton = divider6;
        sliderButton = divider7;
        weeklyButton = panelA;
        offerLayout = container1;
        sliderLayout = divider1;
        weeklyLayout = container2;
        // sliderOptionView takes row1, the LinearLayout, while offerOptionView and
        // weeklyOptionView take the untyped panelB and panelC arguments.
        sliderOptionView = row1;
        offerPriceText = text1;
        offerSkipText = text2;
        sliderPriceText = text3;
        sliderSkipText = text4;
        weeklyLinkText = text5;
        weeklyPriceText = text6;
        offerOptionView = panelB;
        sliderPager = pager;
        weeklyOptionView = panelC;
    }

    /** Inflates the premium screen's layout as variant 0. */
    public static SettingsBinding inflate(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.activity_premium, null, false);
        // Each generic findViewById result is cast to its parameter type, so a mismatched view
        // throws ClassCastException. An absent id leaves null in both the generic field and its
        // named copy. offerIcon and sliderIcon fill icon1 and icon2, which have no named copy.
        return new SettingsBinding((ConstraintLayout) v,
                (LottieAnimationView) v.findViewById(R.id.lottieFirst), v.findViewById(R.id.lottieSecond), v.findViewById(R.id.lottieThird), v.findViewById(R.id.lottieFourth),
                v.findViewById(R.id.lottieFirstAlt), v.findViewById(R.id.lottieSecondAlt), v.findViewById(R.id.lottieThirdAlt), v.findViewById(R.id.lottieFourthAlt),
                v.findViewById(R.id.offerButton), v.findViewById(R.id.sliderButton), v.findViewById(R.id.weeklyButton),
                v.findViewById(R.id.offerLayout), v.findViewById(R.id.sliderLayout), v.findViewById(R.id.weeklyLayout),
                v.findViewById(R.id.offerIcon), v.findViewById(R.id.sliderIcon), v.findViewById(R.id.sliderOptionView),
                v.findViewById(R.id.offerPriceText), v.findViewById(R.id.offerSkipText), v.findViewById(R.id.sliderPriceText),
                v.findViewById(R.id.sliderSkipText), v.findViewById(R.id.weeklyLinkText), v.findViewById(R.id.weeklyPriceText),
                v.findViewById(R.id.offerOptionView), (ViewPager) v.findViewById(R.id.sliderPager), v.findViewById(R.id.weeklyOptionView));
    }

    /**
     * Variant 1 fills only the generic fields, in declaration order. The named premium fields stay
     * null, so code reading offerButton or the Lottie fields must first check that variant is 0.
     */
    public SettingsBinding(ConstraintLayout root, ImageView icon1, TextView text1, LinearLayout row1, ImageView icon2, TextView text2, LinearLayout container1, ImageView divider1, TextView text3, LinearLayout container2, ImageView icon3, TextView text4, LinearLayout divider2, ImageView icon4, TextView text5, LinearLayout divider3, ImageView icon5, TextView text6, LinearLayout divider4, ImageView icon6, TextView divider5, LinearLayout divider6, ImageView divider7, ImageView panelA, ImageView panelB, TextView panelC, LinearLayout pager) {
        this.variant = 1;
        this.root = root;
        this.icon1 = icon1;
        this.text1 = text1;
        this.row1 = row1;
        this.icon2 = icon2;
        this.text2 = text2;
        this.container1 = container1;
        this.divider1 = divider1;
        this.text3 = text3;
        this.container2 = container2;
        this.icon3 = icon3;
        this.text4 = text4;
        this.divider2 = divider2;
        this.icon4 = icon4;
        this.text5 = text5;
        this.divider3 = divider3;
        this.icon5 = icon5;
        this.text6 = text6;
        this.divider4 = divider4;
        this.icon6 = icon6;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.divider7 = divider7;
        this.panelA = panelA;
        this.panelB = panelB;
        this.panelC = panelC;
        this.pager = pager;
    }

    @Override
    public final View getRoot() {
        // Both branches return root.
        switch (variant) {
            case 0:
                return root;
            default:
                return root;
        }
    }
}
