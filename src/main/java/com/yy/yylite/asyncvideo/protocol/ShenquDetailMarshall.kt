/*
 * Holds one short-video item decoded from a packed stream. unmarshall reads the fixed fields in
 * wire order, trims resurl, songname and snapshoturl, and reads the extend map, keyed by Uint32,
 * last. Most accessors look up extend through ExtendKeyConstants keys. The count getters fall back
 * to "0" when a value is missing or empty, and the setters write back into the same map. Equality
 * and hashing rest on resId alone, so two items with the same id are equal whatever their other
 * fields hold.
 */
package com.yy.yylite.asyncvideo.protocol

import android.text.TextUtils
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.yyprotocol.Int64
import com.yy.base.yyprotocol.Marshallable
import com.yy.base.yyprotocol.Pack
import com.yy.base.yyprotocol.Uint32
import com.yy.base.yyprotocol.UnmarshalContainer
import com.yy.base.yyprotocol.Unpack
import java.io.Serializable

class ShenquDetailMarshall : Marshallable, Serializable {
    var resId : Int64 = Int64(0)
    var ownerId : Uint32 = Uint32(0)
    var resname: String = ""
    var ownername: String = ""
    var resdesc : String = ""
    var resurl : String = ""
    var songname : String = ""
    var snapshoturl : String = ""
    var duration : Uint32 = Uint32(0)
    var margin : Uint32 = Uint32(0)
    var time : String = ""
    var extend : MutableMap<Uint32, String> = HashMap()
    /**
     * This is not read from the stream itself; unmarshall copies the trimmed resurl into it.
     */
    var videoUrl : String = ""
    var dpi : Float = 0.toFloat()

    // Custom User Logo - Start
    fun getCustomUserLogoUrl() : String? {
        return extend[ExtendKeyConstants.Keys.customUserLogoKey()]
    }

    fun getOriginalSnapshotUrl() : String? {
        // This falls back to snapshoturl only when the key is absent. A key that is present but
        // holds an empty string is returned as is.
        return  if (extend.containsKey(ExtendKeyConstants.Keys.originalSnapshotKey())) {
            extend[ExtendKeyConstants.Keys.originalSnapshotKey()]
        } else  {
            snapshoturl
        }
    }

    fun getCustomUserLogoIndex() : Int {
        var index = -1
        try {
            val indexStr = extend[ExtendKeyConstants.Keys.customUserLogoIndexKey()]
            // A missing key gives null, which parseInt rejects. That case, and any non-numeric
            // value, is caught and logged, and the method then returns -1.
            index = Integer.parseInt(indexStr)
        } catch (e: Throwable) {
            MLog.error("ShenquDetailMarshall", e)
        }
        return index
    }
    // Custom User Logo - End

    fun getSeqId() : String? {
        return extend[ExtendKeyConstants.Keys.seqIdKey()]
    }
    fun getRecommend() : String? {
        return extend[ExtendKeyConstants.Keys.recommendKey()]
    }
    fun getVoteCount() : String? {
        return extend[ExtendKeyConstants.Keys.voteCountKey()]
    }
    fun getWatchCount() : String {
        val watchCount = extend[ExtendKeyConstants.Keys.watchCountKey()]
        KLog.i("ShenquDetailMarshall", {"watch count parsed:$watchCount"})
        // TextUtils.isEmpty covers both null and "", so a missing key or an empty value yields
        // "0". The !! below is therefore reached only for a non-empty string.
        return if (TextUtils.isEmpty(watchCount)) {
            "0"
        } else {
            watchCount!!
        }
    }
    fun getLikeCount() : String {
        val voteCount = extend[ExtendKeyConstants.Keys.likeCountKey()]
        return if (TextUtils.isEmpty(voteCount)) {
            "0"
        } else {
            voteCount!!
        }
    }
    fun setLikeCount(count:String){
        // This overwrites any earlier value; getLikeCount reads the same key back.
        extend.put(ExtendKeyConstants.Keys.likeCountKey(), count)
    }
    fun getShareCount() : String {
        val shareCount = extend[ExtendKeyConstants.Keys.shareCountKey()]
        KLog.i("ShenquDetailMarshall", {"shareCount count parsed:${shareCount}"})
        return if (TextUtils.isEmpty(shareCount)) {
            "0"
        } else {
            shareCount!!
        }
    }
    fun setShareCount(count:String){
        extend.put(ExtendKeyConstants.Keys.shareCountKey(), count)
    }
    fun getFavorCount() : String {
        val favorCount = extend[ExtendKeyConstants.Keys.favorCountKey()]
        return if (TextUtils.isEmpty(favorCount)) {
            "0"
        } else {
            favorCount!!
        }
    }
    fun isILiked() : String? {
        return extend[ExtendKeyConstants.Keys.iLikedKey()]
    }
    fun setILiked(liked:String?){
        extend.put(ExtendKeyConstants.Keys.iLikedKey(), liked!!)
    }
    fun getSourceType() : String? {
        return extend[ExtendKeyConstants.Keys.sourceTypeKey()]
    }
    fun getAnchorLogoUrl() : String? {
        return extend[ExtendKeyConstants.Keys.anchorLogoUrlKey()]
    }
    fun getTagId() : String? {
        return extend[ExtendKeyConstants.Keys.tagIdKey()]
    }
    fun getTagName() : String? {
        return extend[ExtendKeyConstants.Keys.tagNameKey()]
    }
    fun getVideoLabelName() : String? {
        return if (extend.containsKey(ExtendKeyConstants.Keys.videoLabelNameKey())) {
            extend[ExtendKeyConstants.Keys.videoLabelNameKey()]
        } else {
            null
        }
    }

    override fun marshall(pack: Pack) {
    }

    /**
     * The pop order must match the sender's field order exactly. Moving any line here would shift
     * every later field onto the wrong bytes.
     */
    override fun unmarshall(up: Unpack) {
        resId = up.popInt64()
        ownerId = up.popUint32()
        resname = up.popString()
        ownername = up.popString()
        resdesc = up.popString()
        resurl = up.popString()
        if (!TextUtils.isEmpty(resurl)) {
            // The predicate strips every leading and trailing char up to and including a space, so
            // tabs and newlines go too. For example, " a.mp4\n" becomes "a.mp4".
            resurl = resurl.trim { it <= ' ' }
        }
        // This line runs after the trim, so videoUrl holds the trimmed URL.
        videoUrl = resurl
        songname = up.popString()
        if (!TextUtils.isEmpty(songname)) {
            songname = songname.trim { it <= ' ' }
        }
        snapshoturl = up.popString()
        if (!TextUtils.isEmpty(snapshoturl)) {
            snapshoturl = snapshoturl.trim { it <= ' ' }
        }
        duration = up.popUint32()
        margin = up.popUint32()
        time = up.popString()
        // The map comes last in the stream and is filled into the existing extend instance.
        UnmarshalContainer.unmarshalMapUint32String(up, extend)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as ShenquDetailMarshall
        // The ids are compared as Long values, not as Int64 instances. So two objects decoded
        // separately with the same id are equal.
        return resId.toLong() == that.resId.toLong()
    }

    override fun hashCode(): Int {
        // This hashes the decimal text of the id; for example, id 42 hashes as "42".hashCode(). It
        // stays consistent with equals because both use only resId.
        return resId.toLong().toString().hashCode()
    }

    override fun toString(): String {
        // Lists every field except dpi.
        return "ShenquDetailMarshall{" + "resId=" + resId + ", ownerId=" + ownerId + ", resname='" + resname + '\''.toString() + ", ownername='" + ownername + '\''.toString() + ", resdesc='" + resdesc + '\''.toString() + ", resurl='" + resurl + '\''.toString() + ", songname='" + songname + '\''.toString() + ", videoUrl='" + videoUrl + '\''.toString() + ", snapshoturl='" + snapshoturl + '\''.toString() + ", duration=" + duration + ", margin=" + margin + ", time='" + time + '\''.toString() + ", extend=" + extend + '}'.toString()
    }
}
