package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Serves a single layout, so unlike the other bindings here it has no variant and getRoot needs no
 * switch.
 */
public final class MusicPlayerBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout root;
    public final ImageView cover;
    public final AppCompatTextView title;
    public final AppCompatTextView artist;
    public final ImageView art;
    public final ImageView previous;
    public final ImageView next;
    public final ImageButton playButton;
    public final ImageView shuffle;
    public final ConstraintLayout controls;
    public final ImageView repeat;
    public final ImageView like;
    public final SeekBar progress;
    public final AppCompatTextView elapsed;
    public final AppCompatTextView durationView;
    public final AppCompatTextView remaining;

    /**
     * All sixteen views are stored as given, in field order, with no null check; many share a
     * type, so a swapped argument still compiles.
     */
    public MusicPlayerBinding(ConstraintLayout root, ImageView cover, AppCompatTextView title, AppCompatTextView artist, ImageView art, ImageView previous, ImageView next, ImageButton playButton, ImageView shuffle, ConstraintLayout controls, ImageView repeat, ImageView like, SeekBar progress, AppCompatTextView elapsed, AppCompatTextView durationView, AppCompatTextView remaining) {
        this.root = root;
        this.cover = cover;
        this.title = title;
        this.artist = artist;
        this.art = art;
        this.previous = previous;
        this.next = next;
        this.playButton = playButton;
        this.shuffle = shuffle;
        this.controls = controls;
        this.repeat = repeat;
        this.like = like;
        this.progress = progress;
        this.elapsed = elapsed;
        this.durationView = durationView;
        this.remaining = remaining;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
