/*
 * Incoming side of one HTTP/2 stream. read copies bytes from readBuffer to the caller, blocking
 * while it is empty and the stream is neither finished nor failed. Each read updates the stream's
 * byte counters, sends a window update once enough bytes are unacknowledged, and releases the
 * delivered count from the connection-level window. close discards unread bytes, returns them to
 * the connection window and wakes waiting threads.
 */
package stream.http2

import java.io.IOException
import kb.D_2
import kb.G_2
import kb.i_2

class FramingSource(
  val connection: Http2Stream,

  val maxByteCount: Long,

  var finished: Boolean
) : D_2 {

  val receiveBuffer = i_2()

  /** Buffer with readable bytes. */

  val readBuffer = i_2()

  var closed = false

  @Throws(IOException::class)
  override fun read(
    sink: i_2,
    byteCount: Long
  ): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }

    while (true) {
      var errorExceptionToDeliver: IOException? = null
      var waited = false
      var delivered = -1L
      synchronized(connection) {
        connection.readTimeout.enter()
        try {
          // Buffered bytes are still delivered while an error is pending. The error is thrown only
          // by a read that finds readBuffer empty.
          if (connection.errorCode != null && !finished) {
            // Without a stored exception, a StreamResetException is built from the error code.
            errorExceptionToDeliver = connection.errorException ?: StreamResetException(connection.errorCode!!)
          }
          if (closed) {
            throw IOException("stream closed")
          } else {
            val rb = readBuffer
            val bufferSize = rb.c
            if (bufferSize > 0L) {
              // A byteCount of 0 with data buffered returns 0 without waiting.
              delivered = rb.read(sink, minOf(byteCount, bufferSize))
              connection.readBytesTotal += delivered
              val unacknowledgedBytesRead = connection.readBytesTotal - connection.readBytesAcknowledged
              // A window update is sent once unacknowledged bytes reach half the local initial
              // window. For example, 65535 gives a threshold of 32767. No update is sent while an
              // error is pending.
              if (errorExceptionToDeliver == null &&
                unacknowledgedBytesRead >= connection.connection.okHttpSettings.initialWindowSize / 2
              ) {
                // Worked example: readBytesTotal 40000 with readBytesAcknowledged 0 sends an
                // update of 40000, and acknowledged then catches up to 40000.
                connection.connection.windowUpdate(connection.id, unacknowledgedBytesRead)
                connection.readBytesAcknowledged = connection.readBytesTotal
              }
            } else if (!finished && errorExceptionToDeliver == null) {
              connection.waitForIo()
              waited = true
            } else {
              delivered = -1L
            }
          }
        } finally {
          connection.readTimeout.exit()
        }
      }
      // The lock was released while waiting, so the loop rechecks every condition from the start.
      if (waited) {
        continue
      }
      if (delivered != -1L) {
        // The connection window is released outside the stream lock.
        connection.connection.releaseConnectionWindow(delivered)
        return delivered
      }
      if (errorExceptionToDeliver != null) throw errorExceptionToDeliver!!
      // Finished and drained with no error means end of stream.
      return -1L
    }
  }

  override fun timeout(): G_2 = connection.readTimeout

  @Throws(IOException::class)
  override fun close() {
    val bytesDiscarded: Long
    synchronized(connection) {
      closed = true
      bytesDiscarded = readBuffer.c
      // The byte count is saved before readBuffer.a(). notifyAll then wakes threads waiting on the
      // stream so they can see closed.
      readBuffer.a()
      (connection as Object).notifyAll()
    }
    if (bytesDiscarded > 0L) {
      // Discarded bytes are released so unread data does not keep the connection window occupied.
      connection.connection.releaseConnectionWindow(bytesDiscarded)
    }
    connection.cleanUp()
  }
}
