package facebook;

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData;

/**
 * Receives an Aparat scrape's video data, its message and whether a video was found.
 */
public interface OnVideoDataReady {
    void onVideoDataReady(VideoApiData videoApiData, String title, boolean isVideo);
}
