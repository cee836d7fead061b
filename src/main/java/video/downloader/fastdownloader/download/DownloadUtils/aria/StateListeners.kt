/*
 * Callback contract for reacting to a download's state changes, one method for each state.
 */
package video.downloader.fastdownloader.download.DownloadUtils.aria

interface StateListeners {

    fun stateResumed()

    fun statePaused()
    fun stateCancel()

    fun stateComplete()

    fun stateFail()

}
