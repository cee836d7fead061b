/*
 * Holds the sixteen views of the music player layout, counting the root. inflate builds
 * activity_music_player without a parent, looks up each child by the id named like its field and
 * passes them in constructor order. getRoot returns the ConstraintLayout root. All fields are
 * final and set once, so a binding always refers to the views found at inflation.
 */
package app.databinding;

import video.downloader.fastdownloader.download.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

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
     * Each argument is stored in the field of the same name, with no check, so null views are kept
     * as given.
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

    /** Inflates the music player (activity_music_player). */
    public static MusicPlayerBinding inflate(android.view.LayoutInflater inflater) {
        View v = inflater.inflate(video.downloader.fastdownloader.download.R.layout.activity_music_player, null, false);
        // findViewById yields null for an id missing from the layout, and that field stays null.
        // Its generic result is cast to each parameter type, so a view of another class in, say,
        // the playButton slot throws ClassCastException. The argument order must match the
        // constructor: swapping elapsed and remaining would still compile but would bind the wrong
        // text views.
        return new MusicPlayerBinding((ConstraintLayout) v, v.findViewById(R.id.cover), v.findViewById(R.id.title),
            v.findViewById(R.id.artist), v.findViewById(R.id.art), v.findViewById(R.id.previous), v.findViewById(R.id.next),
            v.findViewById(R.id.playButton), v.findViewById(R.id.shuffle), v.findViewById(R.id.controls),
            v.findViewById(R.id.repeat), v.findViewById(R.id.like), v.findViewById(R.id.progress),
            v.findViewById(R.id.elapsed), v.findViewById(R.id.durationView), v.findViewById(R.id.remaining));
    }
}
