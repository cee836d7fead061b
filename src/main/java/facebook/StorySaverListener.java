/*
 * Callback pair reporting a story-saver model or a failure with no details.
 */
package facebook;

import video.downloader.fastdownloader.download.api.storySaverIG.storySaverModel.GetStorySaverModel;

public interface StorySaverListener {
    void onStorySaverError();

    void onStorySaverResult(GetStorySaverModel getStorySaverModel);
}
