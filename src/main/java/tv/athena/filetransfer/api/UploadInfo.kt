/*
 * Carries an upload request across a Parcel. writeToParcel flattens the url, the parts, both maps
 * and the priority in a fixed order. The Parcel constructor reads them back in that same order
 * through the companion's readParts and readMap helpers. CREATOR is what Android calls to rebuild
 * the object from a parcel.
 */
package tv.athena.filetransfer.api

import android.os.Parcel
import android.os.Parcelable

/**
 * Files to upload to [url] as one multipart request, with form parameters [params] and request
 * headers [header].
 */
class UploadInfo @JvmOverloads constructor(
    var url: String,
    var multipart: List<MultipartInfo>,
    var params: HashMap<String, String>? = null,
    var header: Map<String, String>? = null,
    var priority: Int = Prioritylevel.LOW
) : Parcelable {

    /**
     * One file of the upload: the path [mFile], sent as part [mName] with file name [mFileName]
     * and type [mContentType].
     */
    class MultipartInfo @JvmOverloads constructor(
        var mFile: String,
        var mName: String? = null,
        var mFileName: String? = null,
        var mContentType: String? = null
    )

    /**
     * The argument order must match writeToParcel: url, the counted parts, params, header, then
     * priority. A null url read back becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        readParts(parcel),
        readMap(parcel),
        readMap(parcel),
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        /**
         * The count comes first so readParts knows how many groups of four strings follow; for
         * example, two parts write 2 and then eight strings.
         */
        dest.writeInt(multipart.size)
        multipart.forEach {
            dest.writeString(it.mFile)
            dest.writeString(it.mName)
            dest.writeString(it.mFileName)
            dest.writeString(it.mContentType)
        }
        writeMap(dest, params)
        writeMap(dest, header)
        dest.writeInt(priority)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "UploadInfo(url='$url', files=${multipart.map { it.mFile }}, params=$params)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadInfo> = object : Parcelable.Creator<UploadInfo> {
            override fun createFromParcel(parcel: Parcel): UploadInfo = UploadInfo(parcel)

            override fun newArray(size: Int): Array<UploadInfo?> = arrayOfNulls(size)
        }

        private fun readParts(parcel: Parcel): List<MultipartInfo> {
            val size = parcel.readInt()
            // List(size) runs the lambda in index order, so each part takes the next four strings
            // as mFile, mName, mFileName, mContentType. A null mFile becomes an empty string.
            return List(size) {
                MultipartInfo(parcel.readString() ?: "", parcel.readString(), parcel.readString(), parcel.readString())
            }
        }

        /** -1 stands for a null map. */
        private fun readMap(parcel: Parcel): HashMap<String, String>? {
            val size = parcel.readInt()
            // Any negative count maps back to null. This keeps a null params or header map
            // distinct from an empty one, which writeMap writes as 0.
            if (size < 0) {
                return null
            }
            val map = HashMap<String, String>()
            repeat(size) {
                // A null key or value read from the parcel is stored as an empty string.
                map[parcel.readString() ?: ""] = parcel.readString() ?: ""
            }
            return map
        }

        private fun writeMap(dest: Parcel, map: Map<String, String>?) {
            if (map == null) {
                dest.writeInt(-1)
                return
            }
            dest.writeInt(map.size)
            map.forEach { (key, value) ->
                dest.writeString(key)
                dest.writeString(value)
            }
        }
    }
}
