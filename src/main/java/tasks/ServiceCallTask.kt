/*
 * Runnable that forwards its stored fields to the service's showNotification when run; both type
 * branches make the identical call, so type does not change what happens.
 */
package tasks

import video.downloader.fastdownloader.download.fcm.VidFirebaseMessagingService

class ServiceCallTask(
    @JvmField val serviceRef: VidFirebaseMessagingService?,
    @JvmField val payloadMap: String?,
    @JvmField val detail: String?,
    @JvmField val title: String?,
    @JvmField val message: String?,
    @JvmField val imageUri: String?,
    @JvmField val checking: String?,
    @JvmField val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> runPrimary()
            else -> runSecondary()
        }
    }

    private fun runPrimary() {
        // Non-null assertions throw NullPointerException if the service, payloadMap, detail, title
        // or checking is null; message and imageUri may be null.
        serviceRef!!.showNotification(
            payloadMap!!,
            detail!!,
            title!!,
            message,
            imageUri,
            checking!!
        )
    }

    private fun runSecondary() {
        serviceRef!!.showNotification(
            payloadMap!!,
            detail!!,
            title!!,
            message,
            imageUri,
            checking!!
        )
    }
}
