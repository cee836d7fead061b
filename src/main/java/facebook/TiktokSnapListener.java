package facebook;

import video.downloader.fastdownloader.download.api.snap.modelTiktok.GetSnapModelTiktok;

/**
 * Callback with separate success and error methods; errors carry no detail.
 */
public interface TiktokSnapListener {
    void onTiktokSnapError();

    void onTiktokSnap(GetSnapModelTiktok getSnapModelTiktok);
}
