/*
 * Callback pair reporting a Twitter snap model or a failure with no details.
 */
package facebook;

import video.downloader.fastdownloader.download.api.snap.modelTwitter.GetSnapModelTwitter;

public interface TwitterSnapListener {
    void onTwitterSnapError();

    void onTwitterSnap(GetSnapModelTwitter getSnapModelTwitter);
}
