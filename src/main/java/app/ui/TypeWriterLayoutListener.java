/*
 * After a layout pass, wraps the text word by word to the view's measured width, stores the result
 * in the view's wrappedText, then unregisters the listener held in view.globalLayoutListener.
 */
package app.ui;

import android.view.ViewTreeObserver;

import video.downloader.fastdownloader.download.customviews.TypeWriterView;

public final class TypeWriterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final String text;
    public final TypeWriterView view;

    public TypeWriterLayoutListener(TypeWriterView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public final void onGlobalLayout() {
        TypeWriterView view = this.view;
        String[] words = this.text.split(" ");
        int requiredWidth = view.getMeasuredWidth();
        StringBuilder wrappedText = new StringBuilder();

        // Break the text into lines that fit the measured width of the view.
        for (String word : words) {
            // Before any break, lastIndexOf returns -1 and max turns it into 0. After a break, the
            // measured candidate starts at that newline.
            String wordToSpan = wrappedText.substring(Math.max(wrappedText.lastIndexOf("\n"), 0)) + " " + word;
            float measuredTextWidth = view.getPaint().measureText(wordToSpan);
            // A word that would reach the width starts a new line. With a width of 0 every word
            // does, and a too-wide first word gives a leading line break.
            if (measuredTextWidth >= requiredWidth) {
                wrappedText.append("\n").append(word);
            } else if (wrappedText.length() <= 0) {
                wrappedText.append(word);
            } else {
                wrappedText.append(" ").append(word);
            }
        }

        view.wrappedText = wrappedText.toString();
        view.getViewTreeObserver().removeOnGlobalLayoutListener(view.globalLayoutListener);
    }
}
