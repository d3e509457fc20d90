/*
 * Holds one short-video item from the homepage list with its display, live-status, counter and
 * reporting fields, and lets it travel between components by Parcel or Java serialization. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so the two lists
 * must change together. Only the primary-constructor fields go through the Parcel; the body
 * properties do not. The comment count is read from and written to CommentRepository by pid, so
 * every copy with the same pid shows one shared count. parserStatistic turns extendInfoJson into
 * the strategyScore, multi_strategy and multi_strategy_scores reporting strings.
 */
package com.yy.yylite.module.homepage.model.livedata

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.AppLogger
import com.yy.base.utils.DontProguardClass
import com.yy.lite.bizapiwrapper.yylite.module.homepage.comment.CommentRepository
import com.yy.yylite.module.homepage.listrecommend.ListRecommendRecord
import org.json.JSONObject
import tv.athena.util.isEmptyOrBlank
import java.io.Serializable

@DontProguardClass
data class ShortVideoInfo(
        val resUrl: String = "",
        val thumb: String = "",
        val resType: Int = 0,
        val scale: Int = 0,
        val pid: String = "",   // 视频惟一标识
        val avatar: String = "",
        val url: String = "",
        var users: Int = 0,
        val uid: Long = 0L,
        var pos: Int = 0,
        val name: String = "",
        val liveTime: Long = 0L,
        val dpi: String = "",
        val desc: String = "",
        var guessLayer: Int = 1,
        /**
         * 0=不在直播，1=正在直播
         */
        var living: Int = 0,
        var sid: Long,
        var ssid: Long,
        var tpl: Long,
        var sizeRatio: Int,   //大尺寸比率
        var speedTpl: Int,
        var moduleId: Int,
        var moduleType: Int,
        var token: String? = "",
        var updatetime: Long,
        val videoTagName: String = "", // 视频标签
        val videoTagColor: String = "", // 视频标签颜色
        @SerializedName(value = "anchorIcon")
        val anchorTagIcon: String = "",
        @SerializedName(value = "anchorTagName")
        val anchorTagName: String = "",
        var subscribedStatus: Int,  //1 已订阅，0=未订阅
        var uploadTimestamp: Long = 0,  //上传时间
        var playTimes: Long = 0,    // 播放量
        var likeCount: Int = 1,  //点赞总数
        var like: Int = 0, // 1=已喜欢，0=未喜欢
        var forwardTimes: Long = 0, // 分享总数
        /**
         * 上报字段
         */
        var dispatch_id: String? = "",
        var strategy: String? = "",
        var strategyScore: String? = "",
        var serverTime: String? = "",
        var extendInfoJson: String = "",
        var preFetchNum: Int = 0,
        var status: Int = 0,
        var isInteractVideo: Int = 1,
        var optionId: Int = 0,
        var seriesId: Int = 0,
        var multi_strategy: String? = "",
        var multi_strategy_scores: String? = ""
) : Parcelable, Serializable {
    // Backing store for listRecommendRecord; it starts as null and is not parcelled.
    private var mListRecommendRecord: ListRecommendRecord? = null

    // Creates a ListRecommendRecord on first read and returns that same object on later reads.
    val listRecommendRecord: ListRecommendRecord get() {
        if (mListRecommendRecord == null) {
            mListRecommendRecord = ListRecommendRecord()
        }
        return mListRecommendRecord!!
    }

    // 评论总数，优先取共享的评论数
    var commentCount: Int = 0
        get() = CommentRepository.getCommentCountLiveData(pid).value ?: field
        set(value) {
            // The shared repository entry is updated under pid first, so other items with the same
            // pid see the new count; the local field is only the fallback when the LiveData holds
            // no value.
            CommentRepository.setCommentCount(pid, value)
            field = value
        }
    var rank: Int = -1

    var mPageId: String? = ""

    /**
     * 判断是否是交互类视频
     */
    val isInteractVideo_2: Boolean
        get() = isInteractVideo > 0

    /**
     * interact seriesId
     */
    var interactVideoSeriesId: String? = ""
        get() {
            // Gives null for non-interactive videos (isInteractVideo of 0 or less).
            if (isInteractVideo_2) {
                // A null field is replaced with the seriesId text and cached, so seriesId 12
                // yields "12"; a non-null field, including the default empty string, is returned
                // as is.
                return field ?: seriesId.toString().apply { field = seriesId.toString() }
            }
            return null
        }

    // Each read must match the type and position of the write in writeToParcel; string fields that
    // are non-null in the class fall back to "", while token, dispatch_id, strategy,
    // strategyScore, serverTime and the two multi_strategy fields may stay null.
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readLong(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString())

    // 是否在直播中
    val isLiving: Boolean
        get() = living == 1

    // Maps true to status 1 and false to 0; any other stored status reads as false.
    var isSubscribed : Boolean
        get() = subscribedStatus == 1
        set(value) {
            subscribedStatus = if (value) 1 else 0
        }

    // Identity is the pid alone, so two items with the same pid but different counts or positions
    // compare equal.
    override fun equals(other: Any?): Boolean {
        return other is ShortVideoInfo && pid == other.pid
    }

    override fun hashCode(): Int {
        // Uses only pid so that it stays consistent with equals.
        return pid.hashCode()
    }

    // Write order is the Parcel format; adding, removing or moving a field here needs the same
    // change in the Parcel constructor.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(resUrl)
            writeString(thumb)
            writeInt(resType)
            writeInt(scale)
            writeString(pid)
            writeString(avatar)
            writeString(url)
            writeInt(users)
            writeLong(uid)
            writeInt(pos)
            writeString(name)
            writeLong(liveTime)
            writeString(dpi)
            writeString(desc)
            writeInt(guessLayer)
            writeInt(living)
            writeLong(sid)
            writeLong(ssid)
            writeLong(tpl)
            writeInt(sizeRatio)
            writeInt(speedTpl)
            writeInt(moduleId)
            writeInt(moduleType)
            writeString(token)
            writeLong(updatetime)
            writeString(videoTagName)
            writeString(videoTagColor)
            writeString(anchorTagIcon)
            writeString(anchorTagName)
            writeInt(subscribedStatus)
            writeLong(uploadTimestamp)
            writeLong(playTimes)
            writeInt(likeCount)
            writeInt(like)
            writeLong(forwardTimes)
            writeString(dispatch_id)
            writeString(strategy)
            writeString(strategyScore)
            writeString(serverTime)
            writeString(extendInfoJson)
            writeInt(preFetchNum)
            writeInt(status)
            writeInt(isInteractVideo)
            writeInt(optionId)
            writeInt(seriesId)
            writeString(multi_strategy)
            writeString(multi_strategy_scores)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * 解析多列上报数据
     */
    fun parserStatistic() {
        // Starts empty, so strategyScore becomes "" when extendInfoJson is blank or has no "score"
        // key.
        var score = ""
        try {
            // Blank JSON skips all parsing, and the multi_strategy fields keep their earlier
            // values.
            if (!extendInfoJson.isEmptyOrBlank()) {
                val jObj = JSONObject(extendInfoJson)
                score = jObj.optString("score")
                // The multi_strategy fields are overwritten only when this array is present; an
                // empty array sets both to "".
                jObj.optJSONArray("multi_strategy_scores")?.let { multi_strategy_scores_array ->
                    val multi_strategy_scores_builder = StringBuilder()
                    val multi_strategy_builder = StringBuilder()
                    val length = multi_strategy_scores_array.length()
                    for (i in 0 until length) {
                        // Entries that are not JSON objects are skipped and add no separator.
                        val jList: JSONObject? = multi_strategy_scores_array.optJSONObject(i)
                        if (jList != null) {
                            val name = jList.optString("name")
                            val scoreOne = jList.optString("score")
                            //上报用多列分数
                            if (multi_strategy_scores_builder.isNotEmpty()) {
                                multi_strategy_scores_builder.append("#");
                            }
                            // Pairs are joined as name$score with # between them, so
                            // [{name:"a",score:"0.5"},{name:"b",score:"0.3"}] gives "a$0.5#b$0.3".
                            multi_strategy_scores_builder.append(name + "$" + scoreOne)

                            //上报用多列名称
                            if (multi_strategy_builder.isNotEmpty()) {
                                multi_strategy_builder.append("#");

                            }
                            // Keeps the same entry order as the scores string, so the same input
                            // gives "a#b".
                            multi_strategy_builder.append(name)
                        }
                    }
                    multi_strategy_scores = multi_strategy_scores_builder.toString()
                    multi_strategy = multi_strategy_builder.toString()
                }
            }
        } catch (e: Exception) {
            // Parse errors are logged only in debug builds and are otherwise dropped; fields set
            // before the failure keep their new values.
            if (RuntimeContext.isDebug) {
                AppLogger.error("ShortVideoInfo", e) {
                    "parser statistics json error"
                }
            }
        }
        // Runs after the try, so strategyScore is set even when parsing failed, using whatever
        // score was read before the error.
        strategyScore = score
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShortVideoInfo> {
            override fun createFromParcel(parcel: Parcel): ShortVideoInfo {
                return ShortVideoInfo(parcel)
            }

            override fun newArray(size: Int): Array<ShortVideoInfo?> {
                // Returns an array of nulls of the requested size for the framework to fill.
                return arrayOfNulls(size)
            }
        }
    }
}
