/*
 * Single-method callback delivering VideoApiData with a title and video flag.
 */
package facebook;

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData;

public interface OnVideoParsed {
    void onVideoParsed(VideoApiData videoApiData, String title, boolean isVideo);
}
