/*
 * Single-method callback delivering VideoApiData with a title and video flag.
 */
package facebook;

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData;

public interface OnVideoResult {
    void onVideoResult(VideoApiData videoApiData, String title, boolean isVideo);
}
