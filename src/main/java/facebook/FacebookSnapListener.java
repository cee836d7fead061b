/*
 * Callback pair reporting a Facebook snap model or a failure with no details.
 */
package facebook;

import video.downloader.fastdownloader.download.api.snap.modelFacebook.GetSnapModelFacebook;

public interface FacebookSnapListener {
    void onFacebookSnapError();

    void onFacebookSnap(GetSnapModelFacebook getSnapModelFacebook);
}
