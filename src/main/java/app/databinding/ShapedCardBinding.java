/*
 * Serves two uses. The five view constructors store a layout's views in untyped Object fields,
 * with a classId from 0 to 4 naming the arrangement. The no-argument and boolean constructors set
 * classId 5 and use the same fields for corner treatments, corner sizes and edge treatments.
 * getRoot reads classId to choose how to cast rootView, and toShapeModel casts the fields back to
 * shape types to build a ShapeAppearanceModel, so each method works only on the kind of instance
 * it casts for. setCornerSize replaces the sizes on a shape instance before toShapeModel reads
 * them.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;

public final class ShapedCardBinding
        implements androidx.viewbinding.ViewBinding {
    /**
     * Values 0 to 4 name a view arrangement set by the view constructors, and 5 marks a shape
     * instance; getRoot switches on this value and casts rootView to MaterialCardView only for 2.
     */
    public final int classId;
    /**
     * Every field is Object because each holds a view in a view instance and a corner treatment,
     * corner size or edge treatment in a shape instance; readers must cast to whatever the
     * constructor that built the instance stored.
     */
    public Object rootView;
    public Object topRightSize;
    public Object topLeftTreatment;
    public Object bottomLeftSize;
    public Object topLeftSize;
    public Object topRightTreatment;
    public Object bottomLeftTreatment;
    public Object bottomRightSize;
    public Object leftEdge;
    public Object topEdge;
    public Object rightEdge;
    public Object bottomEdge;

    /**
     * Marks a shape instance but assigns no fields, so every Object field stays null until it is
     * set.
     */
    public ShapedCardBinding(boolean ignored) {
        this.classId = 5;
    }

    @Override
    public View getRoot() {
        // Meant for instances built by a view constructor. classId 5 reaches the default branch,
        // where a RoundedCornerTreatment in rootView fails the ConstraintLayout cast with
        // ClassCastException and a null rootView returns null.
        switch (this.classId) {
            case 0: {
                return (ConstraintLayout)this.rootView;
            }
            case 1: {
                return (ConstraintLayout)this.rootView;
            }
            case 2: {
                return (MaterialCardView)this.rootView;
            }
            case 3: {
                return (ConstraintLayout)this.rootView;
            }
        }
        return (ConstraintLayout)this.rootView;
    }

    /**
     * Field names do not match the slots they fill. Corners come from rootView, topLeftTreatment,
     * topRightTreatment and bottomLeftTreatment, in top-left, top-right, bottom-right, bottom-left
     * order. bottomLeftSize goes to the bottom-right size and bottomRightSize to the bottom-left.
     * leftEdge, topEdge, rightEdge and bottomEdge fill the top, right, bottom and left edges. On a
     * view instance the first cast throws ClassCastException, so call this only when classId is 5.
     */
    public com.google.android.material.shape.ShapeAppearanceModel toShapeModel() {
        return com.google.android.material.shape.ShapeAppearanceModel.builder()
                .setTopLeftCorner((CornerTreatment)this.rootView)
                .setTopRightCorner((CornerTreatment)this.topLeftTreatment)
                .setBottomRightCorner((CornerTreatment)this.topRightTreatment)
                .setBottomLeftCorner((CornerTreatment)this.bottomLeftTreatment)
                .setTopLeftCornerSize((CornerSize)this.topLeftSize)
                .setTopRightCornerSize((CornerSize)this.topRightSize)
                .setBottomRightCornerSize((CornerSize)this.bottomLeftSize)
                .setBottomLeftCornerSize((CornerSize)this.bottomRightSize)
                .setTopEdge((EdgeTreatment)this.leftEdge)
                .setRightEdge((EdgeTreatment)this.topEdge)
                .setBottomEdge((EdgeTreatment)this.rightEdge)
                .setLeftEdge((EdgeTreatment)this.bottomEdge)
                .build();
    }

    // Only inspects the treatment's type; nothing is changed.
    public static void clearTreatments(CornerTreatment treatment) {
        // A null treatment fails both instanceof tests, so the method returns without effect.
        if ((treatment instanceof RoundedCornerTreatment)) {
            ((RoundedCornerTreatment)treatment).getClass();
        } else if ((treatment instanceof CutCornerTreatment)) {
            ((CutCornerTreatment)treatment).getClass();
        }
    }

    /**
     * Builds the default shape: four RoundedCornerTreatment treatments, four AbsoluteCornerSize sizes of 0.0f and four EdgeTreatment
     * edges. Each is a separate instance, so no two slots share an object.
     */
    public ShapedCardBinding()  {
        // With every size at 0.0f the rounded treatments have no radius, so toShapeModel on a
        // fresh instance gives square corners until setCornerSize is called.
        RoundedCornerTreatment cornerTreatment = new RoundedCornerTreatment();
        RoundedCornerTreatment cornerTreatment2 = new RoundedCornerTreatment();
        RoundedCornerTreatment cornerTreatment3 = new RoundedCornerTreatment();
        RoundedCornerTreatment cornerTreatment4 = new RoundedCornerTreatment();

        AbsoluteCornerSize absoluteCornerSize = new AbsoluteCornerSize(0.0f);
        AbsoluteCornerSize absoluteCornerSize2 = new AbsoluteCornerSize(0.0f);
        AbsoluteCornerSize absoluteCornerSize3 = new AbsoluteCornerSize(0.0f);
        AbsoluteCornerSize absoluteCornerSize4 = new AbsoluteCornerSize(0.0f);

        EdgeTreatment compositeTransformer = new EdgeTreatment();
        EdgeTreatment compositeTransformer2 = new EdgeTreatment();
        EdgeTreatment compositeTransformer3 = new EdgeTreatment();
        EdgeTreatment compositeTransformer4 = new EdgeTreatment();

        this.classId = 5;
        this.rootView = cornerTreatment;
        this.topLeftTreatment = cornerTreatment2;
        this.topRightTreatment = cornerTreatment3;
        this.bottomLeftTreatment = cornerTreatment4;

        this.topLeftSize = absoluteCornerSize;
        this.topRightSize = absoluteCornerSize2;
        this.bottomLeftSize = absoluteCornerSize3;
        this.bottomRightSize = absoluteCornerSize4;

        // All four are default EdgeTreatment instances, so toShapeModel's crossed edge mapping has
        // no visible effect here; it matters once one edge is replaced.
        this.leftEdge = compositeTransformer;
        this.topEdge = compositeTransformer2;
        this.rightEdge = compositeTransformer3;
        this.bottomEdge = compositeTransformer4;
    }

    /**
     * Replaces all four sizes with fresh AbsoluteCornerSize(f) and leaves treatments, edges and classId
     * untouched. For example, setCornerSize(8f) gives four separate AbsoluteCornerSize(8f), one per corner.
     */
    public void setCornerSize(float f) {
        // Uniform sizes hide how toShapeModel crosses the bottom sizes: setting only
        // bottomLeftSize to 8f would round the bottom-right corner instead. On a view instance
        // this overwrites view references with sizes.
        AbsoluteCornerSize absoluteCornerSize = new AbsoluteCornerSize(f);
        this.topLeftSize = absoluteCornerSize;
        AbsoluteCornerSize absoluteCornerSize2 = new AbsoluteCornerSize(f);
        this.topRightSize = absoluteCornerSize2;
        AbsoluteCornerSize absoluteCornerSize3 = new AbsoluteCornerSize(f);
        this.bottomLeftSize = absoluteCornerSize3;
        AbsoluteCornerSize absoluteCornerSize4 = new AbsoluteCornerSize(f);
        this.bottomRightSize = absoluteCornerSize4;
    }

    /**
     * classId 4 has no case of its own in getRoot, so the default ConstraintLayout cast applies,
     * which matches the root stored here.
     */
    public ShapedCardBinding(ConstraintLayout rootView, ImageView topLeftSize, TextView topRightSize, TextView topLeftTreatment, TextView topRightTreatment, TextView bottomLeftTreatment, TextView bottomLeftSize, TextView bottomRightSize, TextView leftEdge, TextView topEdge, TextView rightEdge, TextView bottomEdge) {
        this.classId = 4;
        this.rootView = rootView;
        this.topLeftSize = topLeftSize;
        this.topRightSize = topRightSize;
        this.topLeftTreatment = topLeftTreatment;
        this.topRightTreatment = topRightTreatment;
        this.bottomLeftTreatment = bottomLeftTreatment;
        this.bottomLeftSize = bottomLeftSize;
        this.bottomRightSize = bottomRightSize;
        this.leftEdge = leftEdge;
        this.topEdge = topEdge;
        this.rightEdge = rightEdge;
        this.bottomEdge = bottomEdge;
    }

    /**
     * The only arrangement with a MaterialCardView root, matching the cast in getRoot's case 2.
     * Parameter names do not match the fields they fill, so go by the assignments.
     */
    public ShapedCardBinding(MaterialCardView tvTitle, TextView tabLayout, MaterialCardView tvEdit, CheckBox tvRename, ImageView ivBack, TextView tvConfirm, TextView tvCancel, ImageView tvStop, TextView toggleBackground, TextView tab, ImageView rvCustomTabs, ImageView tvLanguage) {
        this.rootView = tvTitle;
        this.topRightSize = tabLayout;
        this.topLeftTreatment = tvEdit;
        this.bottomLeftSize = tvRename;
        this.topLeftSize = ivBack;
        this.topRightTreatment = tvConfirm;
        this.bottomLeftTreatment = tvCancel;
        this.bottomRightSize = tvStop;
        this.leftEdge = toggleBackground;
        this.topEdge = tab;
        this.rightEdge = rvCustomTabs;
        this.bottomEdge = tvLanguage;
        this.classId = 2;
    }

    /**
     * Field contents differ by arrangement. bottomEdge is a RecyclerView here and under classIds 0
     * and 3, but a TextView under 4 and an ImageView under 2, while topLeftSize is an ImageView in
     * every view arrangement.
     */
    public ShapedCardBinding(ConstraintLayout svContent, AppCompatEditText ivLogo, TextView tvTitle, ImageView chkFacebook, ImageView etPassword, LinearLayout rvVideos, LottieAnimationView tvSubToTitle, NestedScrollView flAndroidNativeAdView, RecyclerView scrollView, TextView parentLayout, TextView checkboxContainer, TextView layoutRoot) {
        this.classId = 1;
        this.rootView = svContent;
        this.topLeftTreatment = ivLogo;
        this.topRightSize = tvTitle;
        this.topLeftSize = chkFacebook;
        this.topRightTreatment = etPassword;
        this.topEdge = rvVideos;
        this.bottomLeftTreatment = tvSubToTitle;
        this.bottomLeftSize = flAndroidNativeAdView;
        this.bottomEdge = scrollView;
        this.bottomRightSize = parentLayout;
        this.leftEdge = checkboxContainer;
        this.rightEdge = layoutRoot;
    }

    /**
     * The root is a ConstraintLayout, read through getRoot's case 3; topLeftTreatment,
     * bottomLeftSize and bottomRightSize each hold a MaterialCardView.
     */
    public ShapedCardBinding(ConstraintLayout llPlayHeader, MaterialCardView flPlayerContainer, LinearLayout llAudioPlaylistPlayContainer, TextView clMoreAudioControls, ProgressBar llPlayRepeat, RecyclerView btnPlay, ImageView btnPlayRepeat, ImageView ivPlayRepeat, LinearLayout btnNext, MaterialCardView btnPrev, MaterialCardView btnSleepTimer, TextView tvSleepTimer) {
        this.classId = 3;
        this.rootView = llPlayHeader;
        this.topLeftTreatment = flPlayerContainer;
        this.topEdge = llAudioPlaylistPlayContainer;
        this.topRightSize = clMoreAudioControls;
        this.rightEdge = llPlayRepeat;
        this.bottomEdge = btnPlay;
        this.topLeftSize = btnPlayRepeat;
        this.topRightTreatment = ivPlayRepeat;
        this.bottomLeftTreatment = btnNext;
        this.bottomLeftSize = btnPrev;
        this.bottomRightSize = btnSleepTimer;
        this.leftEdge = tvSleepTimer;
    }

    /**
     * The CheckBox parameter btnSleepTimer goes to bottomLeftSize and the RecyclerView
     * btnSleepTimer2 to bottomEdge; the root is read through getRoot's case 0.
     */
    public ShapedCardBinding(ConstraintLayout llPlayHeader, FrameLayout flPlayerContainer, ImageView llAudioPlaylistPlayContainer, TextView ivPlayRepeat, CheckBox btnSleepTimer, ShimmerFrameLayout llPlayRepeat, ConstraintLayout cvOthersApps, ConstraintLayout cvSettings, AppCompatImageButton cvLangPro, LinearLayout btnNext, ProgressBar btnPrev, RecyclerView btnSleepTimer2) {
        this.classId = 0;
        this.rootView = llPlayHeader;
        this.bottomLeftTreatment = flPlayerContainer;
        this.topLeftSize = llAudioPlaylistPlayContainer;
        this.topRightSize = ivPlayRepeat;
        this.bottomLeftSize = btnSleepTimer;
        this.bottomRightSize = llPlayRepeat;
        this.topLeftTreatment = cvOthersApps;
        this.topRightTreatment = cvSettings;
        this.leftEdge = cvLangPro;
        this.topEdge = btnNext;
        this.rightEdge = btnPrev;
        this.bottomEdge = btnSleepTimer2;
    }
}
