/*
 * A mutable record of one transfer's url, current and previous status, outcome, progress, message
 * and json result.
 */
package tv.athena.filetransfer.impl.model

data class Contact(
        var url: String,
        var status: Int,
        var isSuccessful: Boolean,
        var oldStatus: Int? = 0,//原来的状态
        var progress: Int? = 0,
        var msg: String? = null,
        var jsonString: String? = null
)
