/*
 * Single-method callback delivering VideoApiData with a title and video flag.
 */
package facebook;

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData;

public interface OnVideoFetched {
    void onVideoFetched(VideoApiData videoApiData, String title, boolean isVideo);
}
