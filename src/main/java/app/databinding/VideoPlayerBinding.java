/*
 * Shares one set of fields across several layouts, and variant records which constructor built the
 * binding. The general constructor takes variant from the caller; the others fix it at 1, 3 and 4.
 * inflatePlayer builds activity_video_player into variant 3's slots. inflate builds
 * sheet_video_preview, checks sixteen child ids in turn and builds variant 4, throwing with the
 * missing id's resource name if any lookup fails. getRoot returns root for variants 0 to 3, and
 * otherwise the RelativeLayout held in preview. The getter groups at the end expose the same slots
 * under screen-specific names.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

import video.downloader.fastdownloader.download.customviews.ZoomAbleImageView;
import video.downloader.fastdownloader.download.R;

public final class VideoPlayerBinding implements androidx.viewbinding.ViewBinding {
    // Identifies which layout this binding was built for; variant 4 is rooted at a RelativeLayout.
    public final int variant;
    /**
     * root is the inflated root only in variants 0 to 3. In variant 4 it holds a child
     * ConstraintLayout, and preview holds the root.
     */
    public final ConstraintLayout root;
    /**
     * The other slots are typed View because each variant stores different widget classes in them.
     * Cast a slot to a concrete class only after checking variant.
     */
    public final View footer;
    public final View title;
    public final View player;
    public final View closeButton;
    public final View progress;
    public final View subtitleView;
    public final View details;
    public final View controls;
    public final View preview;
    public final View actions;
    public final View seek;
    public final View overlay;

    /**
     * The caller chooses variant. A value of 4 or more makes getRoot cast preview to
     * RelativeLayout, so such a value requires preview to be a RelativeLayout. subtitleView
     * arrives as a TextView but is stored as a plain View.
     */
    public VideoPlayerBinding(ConstraintLayout root, View preview, View player, View progress, View seek, View controls, View details, View actions, View title, View footer, View closeButton, TextView subtitleView, View overlay, int variant) {
        this.variant = variant;
        this.root = root;
        this.preview = preview;
        this.player = player;
        this.progress = progress;
        this.seek = seek;
        this.controls = controls;
        this.details = details;
        this.actions = actions;
        this.title = title;
        this.footer = footer;
        this.closeButton = closeButton;
        this.subtitleView = subtitleView;
        this.overlay = overlay;
    }

    /**
     * Variant 4, with crossed slots: the footer parameter is stored in subtitleView, panel goes to
     * footer and container goes to controls. preview must be the RelativeLayout that getRoot
     * returns.
     */
    public VideoPlayerBinding(RelativeLayout preview, AppCompatImageView player, ConstraintLayout root, TextView progress, FrameLayout seek, ConstraintLayout container, AppCompatTextView details, TextView actions, Button footer, Button title, ConstraintLayout panel, AppCompatTextView closeButton, AppCompatTextView overlay) {
        this.variant = 4;
        this.preview = preview;
        this.player = player;
        this.root = root;
        this.progress = progress;
        this.seek = seek;
        this.controls = container;
        this.details = details;
        this.actions = actions;
        this.subtitleView = footer;
        this.title = title;
        this.footer = panel;
        this.closeButton = closeButton;
        this.overlay = overlay;
    }

    /**
     * Variant 1. Three AppCompatButtons fill player, progress and seek. The two container getters
     * at the end of the class read preview, a FrameLayout here, and footer, a ConstraintLayout
     * here.
     */
    public VideoPlayerBinding(ConstraintLayout root, FrameLayout preview, AppCompatButton player, AppCompatButton progress, AppCompatButton seek, ImageView closeButton, ImageView controls, TextView details, ImageView actions, ShimmerFrameLayout title, ConstraintLayout footer, TextView subtitleView, TextView overlay) {
        this.variant = 1;
        this.root = root;
        this.preview = preview;
        this.player = player;
        this.progress = progress;
        this.seek = seek;
        this.closeButton = closeButton;
        this.controls = controls;
        this.details = details;
        this.actions = actions;
        this.title = title;
        this.footer = footer;
        this.subtitleView = subtitleView;
        this.overlay = overlay;
    }

    /**
     * Variant 3. preview is a ZoomAbleImageView, player a LottieAnimationView and overlay a
     * VideoView. The second parameter's type is what separates this overload from variant 1's,
     * which also takes a ConstraintLayout first.
     */
    public VideoPlayerBinding(ConstraintLayout root, ZoomAbleImageView preview, LottieAnimationView player, TextView progress, ImageView closeButton, ImageView seek, SeekBar controls, LinearLayout details, TextView actions, TextView title, LinearLayout footer, ImageView subtitleView, VideoView overlay) {
        this.variant = 3;
        this.root = root;
        this.preview = preview;
        this.player = player;
        this.progress = progress;
        this.closeButton = closeButton;
        this.seek = seek;
        this.controls = controls;
        this.details = details;
        this.actions = actions;
        this.title = title;
        this.footer = footer;
        this.subtitleView = subtitleView;
        this.overlay = overlay;
    }

    /** VideoPlayerActivity's screen (activity_video_player), in variant 3's slots. */
    public static VideoPlayerBinding inflatePlayer(LayoutInflater inflater) {
        // The casts give each argument a fixed type that matches this overload rather than variant
        // 1's. Several slots take views with other names: closeButton gets video_player_play, seek
        // gets video_player_back, controls gets video_player_seekbar, details gets
        // video_player_controls and subtitleView gets video_player_share. An absent id leaves its
        // field null rather than throwing.
        View v = inflater.inflate(video.downloader.fastdownloader.download.R.layout.activity_video_player, null, false);
        return new VideoPlayerBinding((ConstraintLayout) v, (ZoomAbleImageView) v.findViewById(video.downloader.fastdownloader.download.R.id.video_player_preview),
                (LottieAnimationView) v.findViewById(video.downloader.fastdownloader.download.R.id.video_player_audio), (TextView) v.findViewById(video.downloader.fastdownloader.download.R.id.video_player_duration),
                (ImageView) v.findViewById(video.downloader.fastdownloader.download.R.id.video_player_play), (ImageView) v.findViewById(video.downloader.fastdownloader.download.R.id.video_player_back),
                (SeekBar) v.findViewById(video.downloader.fastdownloader.download.R.id.video_player_seekbar), (LinearLayout) v.findViewById(video.downloader.fastdownloader.download.R.id.video_player_controls),
                (TextView) v.findViewById(video.downloader.fastdownloader.download.R.id.video_player_type), (TextView) v.findViewById(video.downloader.fastdownloader.download.R.id.video_player_time),
                (LinearLayout) v.findViewById(video.downloader.fastdownloader.download.R.id.video_player_footer), (ImageView) v.findViewById(video.downloader.fastdownloader.download.R.id.video_player_share),
                (VideoView) v.findViewById(video.downloader.fastdownloader.download.R.id.video_player_video));
    }

    /**
     * Unlike inflatePlayer, this method checks every required child and throws rather than return
     * a binding with null fields. It always produces variant 4.
     */
    public static VideoPlayerBinding inflate(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.sheet_video_preview, null, false);

        // Each lookup yields null when the child view is absent; the last tried id is reported.
        int idPlayer = 2131361812;
        AppCompatImageView player = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, idPlayer);
        if (player != null) {
            idPlayer = 2131361832;
            ConstraintLayout preview = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, idPlayer);
            if (preview != null) {
                idPlayer = 2131361984;
                TextView progress = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, idPlayer);
                if (progress != null) {
                    idPlayer = R.id.admobContainer;
                    FrameLayout seek = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, idPlayer);
                    if (seek != null) {
                        idPlayer = R.id.loadingImage;
                        ConstraintLayout controls = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, idPlayer);
                        if (controls != null) {
                            idPlayer = 2131362597;
                            // Some children are only checked for presence and then dropped: the
                            // two LinearLayouts, the ShimmerFrameLayout and the Lottie view must
                            // exist, but no field keeps them.
                            if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, idPlayer) != null) {
                                idPlayer = 2131362659;
                                AppCompatTextView actions = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, idPlayer);
                                if (actions != null) {
                                    idPlayer = 2131362714;
                                    TextView subtitleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, idPlayer);
                                    if (subtitleView != null) {
                                        idPlayer = 2131362716;
                                        Button title = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, idPlayer);
                                        if (title != null) {
                                            idPlayer = 2131362909;
                                            Button overlay = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, idPlayer);
                                            if (overlay != null) {
                                                idPlayer = R.id.shimmerLayout;
                                                if ((ShimmerFrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, idPlayer) != null) {
                                                    idPlayer = 2131363447;
                                                    if ((LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, idPlayer) != null) {
                                                        idPlayer = R.id.nativeContainer;
                                                        ConstraintLayout footerLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, idPlayer);
                                                        if (footerLayout != null) {
                                                            idPlayer = 2131363907;
                                                            AppCompatTextView closeButton = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, idPlayer);
                                                            if (closeButton != null) {
                                                                idPlayer = 2131364068;
                                                                if ((LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, idPlayer) != null) {
                                                                    idPlayer = 2131364253;
                                                                    AppCompatTextView progressBar = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, idPlayer);
                                                                    if (progressBar != null) {
                                                                        // The argument order moves several views into slots
                                                                        // with other names. After the constructor's own
                                                                        // remapping, preview holds the inflated
                                                                        // RelativeLayout and root the first ConstraintLayout
                                                                        // child. subtitleView and title hold the two
                                                                        // Buttons, in lookup order, footer holds the
                                                                        // nativeContainer layout, and seek holds the
                                                                        // admobContainer frame. The RelativeLayout cast runs
                                                                        // only after every lookup succeeds.
                                                                        return new VideoPlayerBinding((RelativeLayout) rootView, player, preview, progress, seek, controls, actions, subtitleView, title, overlay, footerLayout, closeButton, progressBar);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // idPlayer names the lookup that failed. For example, if the first five children are found
        // but the first LinearLayout is not, it holds the sixth id, and that id's resource name
        // ends the message.
        String missingId = rootView.getResources().getResourceName(idPlayer);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        // Variants 0 to 3 return root. Any other value, including 4, returns preview cast to
        // RelativeLayout, because variant 4's root field holds a child rather than the inflated
        // root. The cast throws ClassCastException if preview is not a RelativeLayout.
        switch (variant) {
            case 0:
                return root;
            case 1:
                return root;
            case 2:
                return root;
            case 3:
                return root;
            default:
                return (RelativeLayout) preview;
        }
    }

    // The feedback form's names for variant 0's views: nine issue boxes, back, submit and the text input.
    public View getBackButton() { return closeButton; }
    /**
     * getSubmitButton, getSendButton and getBtnSubmit all return subtitleView, and the next three
     * all return overlay, so each group is one view under several names.
     */
    public View getSubmitButton() { return subtitleView; }
    public View getSendButton() { return subtitleView; }
    public View getBtnSubmit() { return subtitleView; }
    public View getFeedbackInput() { return overlay; }
    public View getFeedbackText() { return overlay; }
    public View getInputField() { return overlay; }
    /**
     * Each option box has two getters that read the same field. In variant 4, getOptionBox1 and
     * getFirstIssueBox both return the inflated RelativeLayout root.
     */
    public View getOptionBox1() { return preview; }
    public View getFirstIssueBox() { return preview; }
    public View getOptionBox2() { return player; }
    public View getSecondIssueBox() { return player; }
    public View getOptionBox3() { return progress; }
    public View getThirdIssueBox() { return progress; }
    public View getOptionBox4() { return seek; }
    public View getFourthIssueBox() { return seek; }
    public View getOptionBox5() { return controls; }
    public View getFifthIssueBox() { return controls; }
    public View getOptionBox6() { return details; }
    public View getSixthIssueBox() { return details; }
    public View getOptionBox7() { return actions; }
    public View getSeventhIssueBox() { return actions; }
    public View getOptionBox8() { return title; }
    public View getEighthIssueBox() { return title; }
    public View getOptionBox9() { return footer; }
    public View getNinthIssueBox() { return footer; }

    // The home-theme screen's names for variant 1's ad containers.
    public View getNativeContainerTheme() { return footer; }
    public View getAdmobNativeContainerTheme() { return preview; }
}
