package app.ui.layout;

import android.view.View;

import compare.ValueComparisons;
import compat.ViewElevation;
import compat.ViewStateCache;
import entries.KeyedEntry;
import textio.FileUtils;
import app.model.DownloadedFile;
import ranking.RankedEntry;
import scoring.ScoredItem;
import status.StatusItem;
import app.ui.ViewState;
import util.ArrayHolder;
import util.EnumUtils;

import java.io.File;
import java.util.Comparator;
import java.util.WeakHashMap;

import kotlin.Pair;
import kotlin.text.StringsKt;

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoUrls;

/**
 * The type selects the ordering. Descending variants swap obj and obj2 rather than negating the
 * result.
 */
public final class ItemComparator implements Comparator {
    public final int type;

    public ItemComparator(int type) {
        this.type = type;
    }
    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                WeakHashMap weakHashMap = ViewStateCache.viewMap;
                float z = ViewElevation.getZ((View) obj);
                float otherZ = ViewElevation.getZ((View) obj2);
                // Higher Z sorts first.
                return z > otherZ ? -1 : z < otherZ ? 1 : 0;
            case 1:
                // The key is the first component followed by the label of the second, compared as
                // strings.
                return ValueComparisons.compareValues(EnumUtils.builderOf((String) ((Pair) obj).component1()).append(((KeyedEntry) ((Pair) obj).component2()).getLabel()).toString(), EnumUtils.builderOf((String) ((Pair) obj2).component1()).append(((KeyedEntry) ((Pair) obj2).component2()).getLabel()).toString());
            case 2:
                return ((int[]) obj)[0] - ((int[]) obj2)[0];
            case 3:
                return ((ViewState) obj).position - ((ViewState) obj2).position;
            case 4:
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 5:
                // Types 5 to 7 sort ascending by size, base name and modification time, and 8 to
                // 10 descending by the same keys. File.length and lastModified return 0 for a
                // missing file.
                return ValueComparisons.compareValues(new File(String.valueOf(((DownloadedFile) obj).filePath)).length(), new File(String.valueOf(((DownloadedFile) obj2).filePath)).length());
            case 6:
                return ValueComparisons.compareValues(FileUtils.baseName(new File(String.valueOf(((DownloadedFile) obj).filePath))), FileUtils.baseName(new File(String.valueOf(((DownloadedFile) obj2).filePath))));
            case 7:
                return ValueComparisons.compareValues(new File(String.valueOf(((DownloadedFile) obj).filePath)).lastModified(), new File(String.valueOf(((DownloadedFile) obj2).filePath)).lastModified());
            case 8:
                return ValueComparisons.compareValues(new File(String.valueOf(((DownloadedFile) obj2).filePath)).length(), new File(String.valueOf(((DownloadedFile) obj).filePath)).length());
            case 9:
                return ValueComparisons.compareValues(FileUtils.baseName(new File(String.valueOf(((DownloadedFile) obj2).filePath))), FileUtils.baseName(new File(String.valueOf(((DownloadedFile) obj).filePath))));
            case 10:
                return ValueComparisons.compareValues(new File(String.valueOf(((DownloadedFile) obj2).filePath)).lastModified(), new File(String.valueOf(((DownloadedFile) obj).filePath)).lastModified());
            case 11:
                // A resolution that does not parse as an int throws NumberFormatException and ends
                // the sort; types 11, 16 and 21 order identically.
                return ValueComparisons.compareValues(Integer.parseInt(StringsKt.Z(((VideoUrls) obj).getResolution()).toString()), Integer.parseInt(StringsKt.Z(((VideoUrls) obj2).getResolution()).toString()));
            case 12:
                return ((androidx.viewpager.widget.b_2) obj).b - ((androidx.viewpager.widget.b_2) obj2).b;
            case 13:
                return ((View) obj).getTop() - ((View) obj2).getTop();
            case 14:
                return ((RankedEntry) obj).rank - ((RankedEntry) obj2).rank;
            case 15:
                // Larger integers sort first.
                return ValueComparisons.compareValues(((Number) obj2).intValue(), ((Number) obj).intValue());
            case 16:
                return ValueComparisons.compareValues(Integer.parseInt(StringsKt.Z(((VideoUrls) obj).getResolution()).toString()), Integer.parseInt(StringsKt.Z(((VideoUrls) obj2).getResolution()).toString()));
            case 17:
                // Higher scores sort first.
                return ((ScoredItem) obj2).getScore() - ((ScoredItem) obj).getScore();
            case 18:
                return ((ArrayHolder) obj).position - ((ArrayHolder) obj2).position;
            case 19:
                // Newest file first, the same as types 20 and 22.
                return ValueComparisons.compareValues(((StatusItem) obj2).file.lastModified(), ((StatusItem) obj).file.lastModified());
            case 20:
                return ValueComparisons.compareValues(((StatusItem) obj2).file.lastModified(), ((StatusItem) obj).file.lastModified());
            case 21:
                return ValueComparisons.compareValues(Integer.parseInt(StringsKt.Z(((VideoUrls) obj).getResolution()).toString()), Integer.parseInt(StringsKt.Z(((VideoUrls) obj2).getResolution()).toString()));
            case 22:
                return ValueComparisons.compareValues(((File) obj2).lastModified(), ((File) obj).lastModified());
        }
        // Any other type falls back to newest file first.
        return ValueComparisons.compareValues(((File) obj2).lastModified(), ((File) obj).lastModified());
    }
}
