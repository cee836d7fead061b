/*
 * Parcelable.Creator for SmtaMetadataEntry: createFromParcel reads through the entry's Parcel
 * constructor, and newArray allocates an empty typed array.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import io.bidmachine.media3.extractor.metadata.mp4.SmtaMetadataEntry;

public final class SmtaMetadataEntryCreator implements Parcelable.Creator {
    @Override
    public SmtaMetadataEntry createFromParcel(Parcel in) {
        return new SmtaMetadataEntry(in);
    }

    @Override
    public SmtaMetadataEntry[] newArray(int size) {
        return new SmtaMetadataEntry[size];
    }
}
