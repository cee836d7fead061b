/*
 * Callback pair reporting an Instagram snap model or a failure with no details.
 */
package facebook;

import video.downloader.fastdownloader.download.api.snap.modelInstagram.GetSnapModelInstagram;

public interface InstagramSnapListener {
    void onInstagramSnapError();

    void onInstagramSnap(GetSnapModelInstagram getSnapModelInstagram);
}
