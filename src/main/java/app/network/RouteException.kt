package app.network

import java.io.IOException

/** Wraps the IOException of the first failed connect attempt and keeps the last one.  */
class RouteException(firstConnectException: IOException) : RuntimeException(firstConnectException) {
    val firstConnectException: IOException
    var lastConnectException: IOException

    /**
     * Both start as the same exception; lastConnectException is a var and may later point
     * elsewhere.
     */
    init {
        this.firstConnectException = firstConnectException
        lastConnectException = firstConnectException
    }


}
