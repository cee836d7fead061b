/*
 * Callback pair: one receives a resolved ActualDownloadURL, the other signals failure with no
 * details.
 */
package facebook;

import video.downloader.fastdownloader.download.api.downloadURL.retrofitModels.downloadVideo.getDownloadURL.actualDownloadURl.ActualDownloadURL;

public interface DownloadUrlListener {
    void onDownloadUrl(ActualDownloadURL downLoadCodeModels);

    void onDownloadUrlError();
}
