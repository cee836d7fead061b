package facebook;

import video.downloader.fastdownloader.download.dataClasses.baseapimodel.VideoApiData;

/**
 * Receives an IMDb scrape's video data, its message and whether a video was found.
 */
public interface OnVideoDataLoaded {
    void onVideoDataLoaded(VideoApiData videoApiData, String title, boolean isVideo);
}
