/*
 * Describes a server list of books, where each Record carries title, format, files and purchase
 * data and builds its own identifiers from book and purchase ids.
 */
package com.garsalio.patogh.domain.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import okhttp3.internal.toLongOrDefault

@Keep
class BookResponse : BaseResponseList<BookResponse.Record>() {

    @Keep
    data class Record(
        @SerializedName("purchase_id") val purchaseId: String?,
        @SerializedName("book_id") private val bookId: String,
        @SerializedName("title") val title: String,
        @SerializedName("image") val imageLink: String,
        @SerializedName("format") val format: BookFormat,
        @SerializedName("about_url") val aboutUrl: String = "",
        @Expose val files: List<DownloadResponse.Files>? = null,
        @Expose var hasFile: Boolean = false
    ) : BaseResponseData(bookId.toLongOrDefault(-1L)), Serializable {

        companion object {
            /**
             * Kept fixed so that Java-serialized Records read back against a class of the same
             * shape.
             */
            private const val serialVersionUID: Long = -2172667259391571761
        }

        @Keep
        enum class BookFormat {
            /**
             * Lowercase constant names must match the JSON format strings exactly, since Gson
             * matches enums by name.
             */
            pdf, epub, audio
        }

        /**
         * A null purchaseId is appended as the text "null", so bookId "12" gives "12null".
         */
        fun uniqueId(): String = bookId + purchaseId

        fun uniqueFolderName(): String = title + purchaseId

    }

}
