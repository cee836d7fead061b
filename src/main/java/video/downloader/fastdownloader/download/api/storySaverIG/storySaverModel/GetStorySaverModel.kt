/*
 * Lets a top-level JSON array map to a list of media items.
 */
package video.downloader.fastdownloader.download.api.storySaverIG.storySaverModel

import androidx.annotation.Keep

@Keep
class GetStorySaverModel : ArrayList<GetStorySaverModelItem>() {


}
