package tv.athena.filetransfer.api

import android.os.Parcel
import android.os.Parcelable

/**
 * A file to download from [url] into the folder [filePath] as [fileName]. With [isContinuing] an
 * interrupted download goes on from the bytes already on disk (and can be paused).
 */
class DownloadInfo @JvmOverloads constructor(
    var url: String,
    var filePath: String,
    var fileName: String,
    var isContinuing: Boolean = false,
    var priority: Int = Prioritylevel.LOW
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt() != 0,
        parcel.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(filePath)
        dest.writeString(fileName)
        dest.writeInt(if (isContinuing) 1 else 0)
        dest.writeInt(priority)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "DownloadInfo(url='$url', filePath='$filePath', fileName='$fileName', isContinuing=$isContinuing, priority=$priority)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadInfo> = object : Parcelable.Creator<DownloadInfo> {
            override fun createFromParcel(parcel: Parcel): DownloadInfo = DownloadInfo(parcel)

            override fun newArray(size: Int): Array<DownloadInfo?> = arrayOfNulls(size)
        }
    }
}
