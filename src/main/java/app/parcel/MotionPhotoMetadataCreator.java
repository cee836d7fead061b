/*
 * Parcelable.Creator that rebuilds MotionPhotoMetadata through its Parcel constructor; newArray
 * returns a null-filled array of the requested size.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import io.bidmachine.media3.extractor.metadata.mp4.MotionPhotoMetadata;

public final class MotionPhotoMetadataCreator implements Parcelable.Creator {
    @Override
    public MotionPhotoMetadata createFromParcel(Parcel in) {
        return new MotionPhotoMetadata(in);
    }

    @Override
    public MotionPhotoMetadata[] newArray(int size) {
        return new MotionPhotoMetadata[size];
    }
}
