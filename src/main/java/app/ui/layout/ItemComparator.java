/*
 * Orders several kinds of items by a numeric type code fixed at construction: int arrays, file
 * records, video resolutions, views, numbers, status items and plain files. Each case casts both
 * arguments to its own type, so a comparator must only receive items that match its code, or
 * compare throws ClassCastException. Codes without a case fall to the final return, which treats
 * the items as File.
 */
package app.ui.layout;

import android.view.View;

import textio.FileUtils;
import app.model.DownloadedFile;
import status.StatusItem;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls;

public final class ItemComparator implements Comparator {
    public final int type;

    public ItemComparator(int type) {
        this.type = type;
    }
    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 2:
                // Ascending by the first element: {3,…} sorts before {7,…} because 3 − 7 is
                // negative.
                return ((int[]) obj)[0] - ((int[]) obj2)[0];
            case 4:
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 5:
                // Ascending by size on disk; File.length returns 0 for a missing file, so missing
                // files sort first.
                return ComparisonsKt.compareValues(new File(String.valueOf(((DownloadedFile) obj).getFilePath())).length(), new File(String.valueOf(((DownloadedFile) obj2).getFilePath())).length());
            case 6:
                return ComparisonsKt.compareValues(FileUtils.baseName(new File(String.valueOf(((DownloadedFile) obj).getFilePath()))), FileUtils.baseName(new File(String.valueOf(((DownloadedFile) obj2).getFilePath()))));
            case 7:
                return ComparisonsKt.compareValues(new File(String.valueOf(((DownloadedFile) obj).getFilePath())).lastModified(), new File(String.valueOf(((DownloadedFile) obj2).getFilePath())).lastModified());
            case 8:
                // Cases 8 to 10 mirror 5 to 7 with the arguments swapped, giving descending order:
                // sizes 10 and 20 give a positive result here, so the 20-byte file comes first.
                return ComparisonsKt.compareValues(new File(String.valueOf(((DownloadedFile) obj2).getFilePath())).length(), new File(String.valueOf(((DownloadedFile) obj).getFilePath())).length());
            case 9:
                return ComparisonsKt.compareValues(FileUtils.baseName(new File(String.valueOf(((DownloadedFile) obj2).getFilePath()))), FileUtils.baseName(new File(String.valueOf(((DownloadedFile) obj).getFilePath()))));
            case 10:
                return ComparisonsKt.compareValues(new File(String.valueOf(((DownloadedFile) obj2).getFilePath())).lastModified(), new File(String.valueOf(((DownloadedFile) obj).getFilePath())).lastModified());
            case 11:
                // Resolution text is trimmed and parsed as an int, so " 720 " sorts before "1080";
                // non-numeric text throws NumberFormatException. Cases 16 and 21 apply the same
                // ascending rule.
                return ComparisonsKt.compareValues(Integer.parseInt(StringsKt.trim((CharSequence) ((VideoUrls) obj).getResolution()).toString()), Integer.parseInt(StringsKt.trim((CharSequence) ((VideoUrls) obj2).getResolution()).toString()));
            case 13:
                // Ascending by top edge, so views higher up come first.
                return ((View) obj).getTop() - ((View) obj2).getTop();
            case 15:
                // Arguments swapped, so larger numbers come first.
                return ComparisonsKt.compareValues(((Number) obj2).intValue(), ((Number) obj).intValue());
            case 16:
                return ComparisonsKt.compareValues(Integer.parseInt(StringsKt.trim((CharSequence) ((VideoUrls) obj).getResolution()).toString()), Integer.parseInt(StringsKt.trim((CharSequence) ((VideoUrls) obj2).getResolution()).toString()));
            case 19:
                // Newest first by modification time; case 20 is identical.
                return ComparisonsKt.compareValues(((StatusItem) obj2).getFile().lastModified(), ((StatusItem) obj).getFile().lastModified());
            case 20:
                return ComparisonsKt.compareValues(((StatusItem) obj2).getFile().lastModified(), ((StatusItem) obj).getFile().lastModified());
            case 21:
                return ComparisonsKt.compareValues(Integer.parseInt(StringsKt.trim((CharSequence) ((VideoUrls) obj).getResolution()).toString()), Integer.parseInt(StringsKt.trim((CharSequence) ((VideoUrls) obj2).getResolution()).toString()));
            case 22:
                return ComparisonsKt.compareValues(((File) obj2).lastModified(), ((File) obj).lastModified());
        }
        // Same newest-first File order as case 22, used for every code without a case.
        return ComparisonsKt.compareValues(((File) obj2).lastModified(), ((File) obj).lastModified());
    }
}
