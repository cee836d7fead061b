/*
 * Outgoing side of one HTTP/2 stream. Writes collect in buffer and leave as data frames once
 * buffer.c reaches 16384, on flush, or on close. emitFrame blocks until the stream's flow-control
 * window has room, reserves the bytes under the stream lock and then sends outside it. close sends
 * the end-of-stream flag on the last data frame or on an empty frame, then flushes and cleans up
 * the stream.
 */
package stream.http2

import java.io.IOException
import kb.B_2
import kb.G_2
import kb.i_2

class FramingSink(
  val connection: Http2Stream,

  val outFinished: Boolean
) : B_2 {

  var closed: Boolean = false

  val buffer = i_2()

  @Throws(IOException::class)
  fun emitFrame(outFinishedOnLastFrame: Boolean) {
    val toWrite: Long
    var outFinishedOnLastFrame = outFinishedOnLastFrame
    synchronized(connection) {
      connection.writeTimeout.enter()
      try {
        // Waiting ends once the window opens, the stream is finished or closed, or an error code
        // is set. The write timeout bounds the wait.
        while (connection.writeBytesTotal >= connection.writeBytesMaximum &&
          !outFinished &&
          !closed &&
          connection.errorCode == null
        ) {
          connection.waitForIo() // Wait until more bytes may be written.
        }
      } finally {
        connection.writeTimeout.exit()
      }

      connection.checkOutNotClosed()
      // Worked example: writeBytesMaximum 65535, writeBytesTotal 60000 and buffer.c 16384 give
      // toWrite 5535. The remainder waits for a later frame.
      toWrite = minOf(connection.writeBytesMaximum - connection.writeBytesTotal, buffer.c)
      connection.writeBytesTotal += toWrite
      // End of stream is flagged only when this frame takes all of buffer.c; otherwise more frames
      // still follow.
      outFinishedOnLastFrame = outFinishedOnLastFrame && toWrite == buffer.c
    }

    connection.writeTimeout.enter()
    try {
      connection.connection.writeData(connection.id, outFinishedOnLastFrame, buffer, toWrite)
    } finally {
      connection.writeTimeout.exit()
    }
  }

  @Throws(IOException::class)
  override fun close() {
    val outClosed: Boolean
    synchronized(connection) {
      // A second close returns at once.
      if (closed) return

      outClosed = connection.errorCode == null
    }

    if (!connection.sink.outFinished) {
      // Emit the remaining data, finishing the stream with the last frame.
      if (buffer.c > 0L) {
        while (buffer.c > 0L) {
          emitFrame(true)
        }
      } else if (outClosed) {
        connection.connection.writeData(connection.id, true, null, 0L)
      }
    }
    synchronized(connection) {
      // closed is set only after draining, because emitFrame stops waiting on the window as soon
      // as closed is true.
      closed = true
    }
    connection.connection.flush()
    connection.cleanUp()
  }

  @Throws(IOException::class)
  override fun flush() {
    synchronized(connection) {
      connection.checkOutNotClosed()
    }
    while (buffer.c > 0L) {
      emitFrame(false)
      connection.connection.flush()
    }
  }

  override fun timeout(): G_2 = connection.writeTimeout

  override fun write(
    source: i_2,
    byteCount: Long
  ) {
    buffer.write(source, byteCount)
    // Emit frames once 16 KiB are buffered.
    while (buffer.c >= 16384L) {
      emitFrame(false)
    }
  }

}
