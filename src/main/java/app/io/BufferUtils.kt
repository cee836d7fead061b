package app.io

import buffers.BufferWriter
import buffers.Segment
import buffers.SelectOptions
import kotlin.text.Charsets

/**
 * Reads [limit] bytes as a UTF-8 line and skips the `\n` that follows them;
 * a `\r` just before the `\n` is dropped as well.
 */
public fun BufferWriter.readUtf8Line(limit: Long): String = when {
    // limit > 0 keeps getByte off index -1 on an empty line. For "abc\r\n" with limit 4, this
    // reads "abc" and skips 2 bytes.
    limit > 0L && getByte(limit - 1) == '\r'.toByte() ->
        readString(limit - 1, Charsets.UTF_8).also { skip(2) }

    else ->
        readString(limit, Charsets.UTF_8).also { skip(1) }
}

@JvmField
public val HEX_DIGITS = "0123456789abcdef".toByteArray()

public fun BufferWriter.select(options: SelectOptions, selectTruncated: Boolean): Int {
    // An empty buffer matches nothing.
    val head = head ?: return if (selectTruncated) -2 else -1
    var s: Segment? = head
    var pos = head.pos
    var limit = head.limit
    var data = head.data

    val trie = options.trie
    var result = -1
    var trieIndex = 0

    scan@ while (true) {
        // Each node starts with two ints: scanOrSelect, which is negative for a scan length and
        // positive for a branch count, then the option ending here or -1.
        val scanOrSelect = trie[trieIndex++]
        var possibleSelect = trie[trieIndex++]

        if (possibleSelect != -1) {
            result = possibleSelect
        }

        // The buffer ran out at a node boundary, so result holds the last option fully matched.
        if (s == null) {
            break
        }

        if (scanOrSelect < 0) {
            // Scan node: the next -scanOrSelect bytes must all match
            var scanByteCount = -1 * scanOrSelect
            val trieLimit = trieIndex + scanByteCount

            while (true) {
                val b = (data[pos++].toInt() and 0xff).toInt()

                if(b != trie[trieIndex++]) {
                    return result
                }

                val trieExhausted = trieIndex == trieLimit

                if (pos == limit) {
                    s = s!!.next!!
                    pos = s.pos
                    limit = s.limit
                    data = s.data
                    if (s === head) {
                        // wrapped around to the first segment: the buffer is exhausted
                        if (!trieExhausted) break@scan
                        s = null
                    }
                }

                if (trieExhausted) {
                    possibleSelect = trie[trieIndex]
                    break
                }
            }
        } else {
            // Select node: take the branch matching the next byte
            val byte = data[pos++].toInt() and 0xff
            val trieLimit = trieIndex + scanOrSelect

            while (true) {
                if (trieIndex == trieLimit) return result

                if (byte == trie[trieIndex]) {
                    // A branch's next value sits scanOrSelect slots after its byte, after all the
                    // branch bytes.
                    possibleSelect = trie[trieIndex + scanOrSelect]
                    if (pos == limit) {
                        s = s!!.next!!
                        pos = s.pos
                        limit = s.limit
                        data = s.data
                        if (s === head) s = null // wrapped around: the buffer is exhausted
                    }
                    break
                }
                trieIndex++
            }
        }

        // A non-negative value is a final option index. A negative value is the negated trie
        // position of the next node.
        if (possibleSelect >= 0) return possibleSelect
        trieIndex = -possibleSelect
    }

    // This is reached only once the buffer ran out before a final option was found.
    return when {
        selectTruncated -> -2
        else -> result
    }
}
