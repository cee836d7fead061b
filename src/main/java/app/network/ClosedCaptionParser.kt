/*
 * Walks the holder's bytes as tag–length–body records and builds caption formats from each 0x86
 * record. If no such record exists, it returns the list given at construction. hasNext and hasFlag
 * both read the shared index counter, and hasFlag(32) short-circuits parsing entirely.
 */
package app.network

import holders.DataHolder
import media.Format
import media.FormatBuilder
import parsing.ByteParser
import text.TextCharsets
import java.util.ArrayList
import java.util.Collections

/**
 * Holds a list of formats or routes with an index into it, and parses closed caption
 * service descriptors (tag 0x86) into CEA-608 and CEA-708 formats.
 */
class ClosedCaptionParser {

    public val formats: List<Any>
    public var index: Int = 0

    fun parseFormats(dataHolder: DataHolder): List<Any> {
        // This tests bit 5 of index: with index 33 the given formats come back unparsed, while
        // with index 0 parsing runs.
        if (hasFlag(32)) {
            return formats
        }
        var result: List<Any> = formats
        val userData = ByteParser(dataHolder.data as ByteArray)
        while (userData.bytesLeft() > 0) {
            val countryCode: Int = userData.readUnsignedByte()
            val userDataSize: Int = userData.readUnsignedByte()
            // The end position is computed before the body is read, so setPosition below lands on
            // the next record however many bytes the inner loop consumed.
            val nextUserDataPosition: Int = userData.position + userDataSize
            if (countryCode == 0x86) {
                val formatsIgnoringUserData = ArrayList<Any>()
                // Only the low five bits give the entry count, so a byte of 0xE3 yields 3 entries
                // and 0x00 yields an empty list.
                var sei_userDataLength = userData.readUnsignedByte() and 0x1F
                for (j in 0..<sei_userDataLength) {
                    val itu_t35_provider_code = userData.readString(3, TextCharsets.languageCharset)
                    val itu_t35_country_code: Int = userData.readUnsignedByte()
                    var mime: String
                    var encoding: Int
                    // Bit 7 selects CEA-708, with the low six bits as the channel, so 0x85 gives
                    // channel 5. Without bit 7 the format is CEA-608 on channel 1.
                    if ((itu_t35_country_code and 0x80) != 0) {
                        mime = "application/cea-708"
                        encoding = itu_t35_country_code and 0x3F
                    } else {
                        mime = "application/cea-608"
                        encoding = 1
                    }
                    val ccData: Byte = userData.readUnsignedByte().toByte() /* 8-bit unsigned    */
                    userData.skipBytes(1)

                    val cea708init: List<ByteArray>? = if (mime.equals("application/cea-708"))
                        // The single init byte is 1 when bit 6 of the flags byte is set and 0
                        // otherwise; 608 formats get null.
                        Collections.singletonList(byteArrayOf((if ((ccData.toInt() and 0x40) != 0) 1 else 0)))
                    else  null
                    val formatBuilder = FormatBuilder()
                    formatBuilder.mimeType = mime
                    formatBuilder.language = itu_t35_provider_code
                    formatBuilder.accessibilityChannel = encoding
                    formatBuilder.initializationData = cea708init
                    formatsIgnoringUserData.add(Format(formatBuilder))
                }
                // A later 0x86 record replaces the list built from an earlier one.
                result = formatsIgnoringUserData
            }
            userData.setPosition(nextUserDataPosition)
        }
        return result
    }

    constructor(formats: List<Any>) {
        this.index = 0
        this.formats = formats
    }
    constructor(routes: ArrayList<Any>) {
        this.formats = routes
    }
    fun hasNext(): Boolean {
        return index < formats.size
    }


    fun hasFlag(flag: Int): Boolean {
        return (flag and this.index) != 0
    }
}
