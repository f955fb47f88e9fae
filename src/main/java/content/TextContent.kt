package content

import encoding.CharsetEncoding
import headers.ContentTypeUtils
import http.ContentType
import strings.CharsetDefaults
import strings.StringExtensions
import strings.StringUtils

/**
 * Represents text content with charset support.
 *
 * @property text The text content to be converted to bytes.
 * @property contentType The MIME type of the content.
 */
class TextContent(
    val text: String,
    override val contentType: ContentType
) : BodyContent() {

    // Convert text content to bytes.
    private val bytes: ByteArray

    /**
     * Encoded once at construction, so contentLength and getBytes always agree; without a charset
     * in contentType the default charset is used.
     */
    init {
        val charset = ContentTypeUtils.charset(contentType) ?: CharsetDefaults.DEFAULT_CHARSET
        bytes = if (charset == CharsetDefaults.DEFAULT_CHARSET) {
            StringExtensions.toBytes(text)
        } else {
            val encoder = charset.newEncoder()
            CharsetEncoding.encode(encoder, text, text.length)
        }
    }

    // Return the length of the converted bytes.
    override val contentLength: Long get() = bytes.size.toLong()

    // Get the converted bytes of the text content.
    override fun getBytes(): ByteArray {
        // Returns the stored array itself, so a caller changing it alters this content.
        return bytes
    }

    // Return a string representation of the TextContent.
    override fun toString(): String =
        "TextContent[$contentType] \"${StringUtils.truncate(30, text)}\""
}
