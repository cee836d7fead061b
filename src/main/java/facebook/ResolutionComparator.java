/*
 * Comparator over VideoUrls items that reads each resolution string, trims it and compares the
 * parsed ints in ascending order.
 */
package facebook;

import java.util.Comparator;

import kotlin.text.StringsKt;

import kotlin.comparisons.ComparisonsKt;
import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls;

// Orders video URLs by their numeric resolution.
public final class ResolutionComparator implements Comparator {
    public final int mode;

    public ResolutionComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Both mode values take the same path, so mode does not change the order.
        switch (this.mode) {
            case 0:
                // " 720" parses to 720 and sorts before "1080"; a non-numeric value such as "720p"
                // makes parseInt throw NumberFormatException.
                return ComparisonsKt.compareValues(Integer.parseInt(StringsKt.trim((CharSequence) ((VideoUrls) first).getResolution()).toString()), Integer.parseInt(StringsKt.trim((CharSequence) ((VideoUrls) second).getResolution()).toString()));
            default:
                return ComparisonsKt.compareValues(Integer.parseInt(StringsKt.trim((CharSequence) ((VideoUrls) first).getResolution()).toString()), Integer.parseInt(StringsKt.trim((CharSequence) ((VideoUrls) second).getResolution()).toString()));
        }
    }
}
