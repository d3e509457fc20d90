/*
 * Describes one live room or on-demand video in a feed: SerializedName mappings for JSON, a
 * Parcelable for passing between components, and also Serializable. Identity is the pid alone,
 * because equals and hashCode ignore every other field. Beside the constructor fields, the class
 * body keeps per-item state (recommend record, rank, page source, series id cache) that
 * writeToParcel does not write. commentCount goes through CommentRepository so every copy with one
 * pid shares a count. parserStatistic fills the score fields from extendInfoJson and must run
 * after that field is set.
 */
package com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.DontProguardClass
import com.yy.lite.bizapiwrapper.yylite.module.homepage.comment.CommentRepository
import com.yy.lite.bizapiwrapper.yylite.module.homepage.listrecommend.ListRecommendRecord
import java.io.Serializable
import org.json.JSONObject

const val ITEM_LIVING = 1

private const val TAG = "ShortVideoInfo"

/**
 * @Description: 视频基本信息 anchorIcon位主播icon图标； anchorTagName为主播分类标签名称
 */
@DontProguardClass
data class ShortVideoInfo(
    /**
     * 视频地址.
     */
    val resUrl: String = "",
    /**
     * 封面图地址.
     */
    val thumb: String = "",
    /**
     * 资源类型(0:直播; 1:点播).
     */
    val resType: Int = 0,
    /**
     * 视频是否是横屏，竖屏(origin scale=1, transport scale=0).
     */
    val scale: Int = 0,
    /**
     * pid，直播时是直播间的唯一标识，点播时是本条点播的唯一标示
     */
    val pid: String = "",
    /**
     * 主播头像
     */
    val avatar: String = "",
    /**
     * 直播时的vid，主要是点击时内容投递.
     */
    val url: String = "",
    /**
     * 直播时的在线人数.
     */
    var users: Int = 0,
    val uid: Long = 0L,
    var pos: Int = 0,
    /**
     * 主标题字段名.
     */
    val name: String = "",
    /**
     * 开播时间,点播为0.
     */
    val liveTime: Long = 0L,
    /**
     * 清晰度.
     */
    val dpi: String = "",
    /**
     * 副标题字段名，点播时存放】播放量，直播时存放主播名字.
     */
    val desc: String = "",
    var guessLayer: Int = 1,
    var living: Int = 0,
    var sid: Long,
    var ssid: Long,
    var tpl: Long,
    var sizeRatio: Int,
    var speedTpl: Int,
    var moduleId: Int,
    var moduleType: Int,
    var token: String? = "",
    var updatetime: Long,
    /**
     * 视频标签名称（点播时才有）.
     */
    val videoTagName: String = "",
    /**
     * 视频标签颜色值（点播时才有）.
     */
    val videoTagColor: String = "",
    /**
     * 主播认证标签icon（仅直播有）.
     */
    @field:SerializedName("anchorIcon")
    val anchorTagIcon: String = "",
    /**
     * 主播认证标签名称（仅直播有）.
     */
    @field:SerializedName("anchorTagName")
    val anchorTagName: String = "",
    /**
     * 0无订阅，1已订阅.
     */
    var subscribedStatus: Int,
    /**
     * 上传视频的时间戳 单位ms.
     */
    var uploadTimestamp: Long = 0L,
    /**
     * 播放量(点播视频).
     */
    var playTimes: Long = 0L,
    /**
     * 喜欢数(点播视频).
     */
    var likeCount: Int = 1,
    /**
     * 是否已喜欢(0未点赞, 1已点赞) (点播视频).
     */
    var like: Int = 0,
    /**
     * 分享数(点播视频).
     */
    var forwardTimes: Long = 0L,
    /**
     * 接口推荐的dispatch_id.
     */
    var dispatch_id: String? = "",
    /**
     * 接口推荐的策略strategy.
     */
    var strategy: String? = "",
    /**
     * 接口推荐的策略score.
     */
    var strategyScore: String? = "",
    /**
     * 接口返回的当前服务器毫秒.
     */
    var serverTime: String? = "",
    var extendInfoJson: String = "",
    var preFetchNum: Int = 0,
    var status: Int = 0,
    /**
     * 是否是互动视频，0：普通视频，否则是互动视频.
     */
    var isInteractVideo: Int = 0,
    /**
     * 命中的options ID.
     */
    var optionId: Int = 0,
    /**
     * 该互动视频对应的剧集id.
     */
    var seriesId: Int = 0,
    /**
     * 新策略名称.
     */
    var multi_strategy: String? = "",
    /**
     * 新策略评分.
     */
    var multi_strategy_scores: String? = "",
    /**
     * 视频类型,0: 普通视频  1: 大屏视频.
     */
    var type: String = ""
) : Parcelable, Serializable {
    // True for any positive isInteractVideo; 0 and negative values count as a normal video.
    val isInteractVideo_2: Boolean
        get() = isInteractVideo > 0

    // Created on first read and then kept, so repeated reads return the same record. It is not
    // part of the parcel, so an instance rebuilt from a Parcel starts with a fresh record.
    val listRecommendRecord: ListRecommendRecord
        get() {
            if (listRecommendRecordOrNull == null) {
                listRecommendRecordOrNull = ListRecommendRecord()
            }
            return listRecommendRecordOrNull!!
        }

    private var listRecommendRecordOrNull: ListRecommendRecord? = null

    // The getter prefers the repository's value for this pid and falls back to the backing field
    // only while the repository holds none; for example, field 3 with repository 7 reads 7.
    var commentCount: Int = 0
        get() = CommentRepository.getCommentCountLiveData(pid).value ?: field
        set(value) {
            // Posts to the shared repository first, so other instances with the same pid see the
            // count too once the post is delivered.
            CommentRepository.setCommentCount(pid, value)
            field = value
        }

    //频道内排名
    var rank = -1

    //频道来源
    var mPageId: String? = ""

    // Cached on first read, so later changes to seriesId alone are not reflected. Non-interactive
    // videos always read null without touching the cache.
    var interactVideoSeriesId: String? = null
        get() {
            return if (isInteractVideo_2) {
                if (field == null) {
                    field = seriesId.toString()
                }
                field
            } else {
                null
            }
        }

    // Reads values in exactly the order writeToParcel writes them, so adding, removing or
    // reordering a field must change both places alike. Strings read as null become "" for the
    // non-null fields but stay null for the nullable ones.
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
        parcel.readString(),
        parcel.readString() ?: ""
    )

    // The "score" in extendInfoJson becomes strategyScore. Each object in the
    // "multi_strategy_scores" array adds "name$score" to multi_strategy_scores and its name to
    // multi_strategy, joined by "#"; for example,
    // [{"name":"a","score":"1"},{"name":"b","score":"2"}] gives "a$1#b$2" and "a#b".
    fun parserStatistic() {
        var strat: String? = ""
        try {
            // With an empty extendInfoJson, or one that is not a JSON object, strategyScore ends
            // up as "".
            if (!TextUtils.isEmpty(extendInfoJson)) {
                val json = JSONObject(extendInfoJson)
                strat = json.optString("score")

                try {
                    // When the array is absent, multi_strategy and multi_strategy_scores keep
                    // their previous values.
                    val multi_strategy_scores = json.optJSONArray("multi_strategy_scores")
                    if (multi_strategy_scores != null) {
                        val sb = StringBuilder()
                        val sbstrategy = StringBuilder()
                        val n =
                            multi_strategy_scores.length()
                        for (i in 0 until n) {
                            val eachScore =
                                multi_strategy_scores.optJSONObject(i)
                            // Entries that are not JSON objects are skipped without leaving an
                            // empty "#" slot.
                            if (eachScore != null) {
                                val name = eachScore.optString("name")
                                val score = eachScore.optString("score")
                                if (sb.isNotEmpty()) {
                                    sb.append("#")
                                }
                                sb.append("$name\$$score")

                                if (sbstrategy.isNotEmpty()) {
                                    sbstrategy.append("#")
                                }
                                sbstrategy.append(name)
                            }
                        }
                        this.multi_strategy_scores = sb.toString()
                        multi_strategy = sbstrategy.toString()
                    }
                } catch (e: Exception) {
                    if (RuntimeContext.sIsDebuggable) {
                        KLog.e("ShortVideoInfo", e) { "parser statistics json error" }
                    }
                }
            }
        } catch (e: Exception) {
            if (RuntimeContext.sIsDebuggable) {
                KLog.e("ShortVideoInfo", e) { "parser statistics json error" }
            }
        }
        // Always assigned, even after an error, so any previous strategyScore is overwritten.
        strategyScore = strat
    }

    // The Parcelable creator, named CREATOR so the platform can find it by reflection.
    companion object CREATOR : Parcelable.Creator<ShortVideoInfo> {
        override fun createFromParcel(parcel: Parcel): ShortVideoInfo {
            return ShortVideoInfo(parcel)
        }

        override fun newArray(size: Int): Array<ShortVideoInfo?> {
            return arrayOfNulls(size)
        }
    }

    // The field order here is the wire format read back by the Parcel constructor; flags are not
    // used.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resUrl)
        parcel.writeString(thumb)
        parcel.writeInt(resType)
        parcel.writeInt(scale)
        parcel.writeString(pid)
        parcel.writeString(avatar)
        parcel.writeString(url)
        parcel.writeInt(users)
        parcel.writeLong(uid)
        parcel.writeInt(pos)
        parcel.writeString(name)
        parcel.writeLong(liveTime)
        parcel.writeString(dpi)
        parcel.writeString(desc)

        parcel.writeInt(guessLayer)
        parcel.writeInt(living)
        parcel.writeLong(sid)
        parcel.writeLong(ssid)
        parcel.writeLong(tpl)
        parcel.writeInt(sizeRatio)
        parcel.writeInt(speedTpl)
        parcel.writeInt(moduleId)
        parcel.writeInt(moduleType)
        parcel.writeString(token)
        parcel.writeLong(updatetime)
        parcel.writeString(videoTagName)
        parcel.writeString(videoTagColor)
        parcel.writeString(anchorTagIcon)
        parcel.writeString(anchorTagName)
        parcel.writeInt(subscribedStatus)
        parcel.writeLong(uploadTimestamp)
        parcel.writeLong(playTimes)
        parcel.writeInt(likeCount)
        parcel.writeInt(like)
        parcel.writeLong(forwardTimes)
        parcel.writeString(dispatch_id)
        parcel.writeString(strategy)
        parcel.writeString(strategyScore)
        parcel.writeString(serverTime)
        parcel.writeString(extendInfoJson)
        parcel.writeInt(preFetchNum)
        parcel.writeInt(status)
        parcel.writeInt(isInteractVideo)
        parcel.writeInt(optionId)
        parcel.writeInt(seriesId)
        parcel.writeString(multi_strategy)
        parcel.writeString(multi_strategy_scores)
        parcel.writeString(type)
    }

    // Only the exact value 1 counts as living.
    fun isLiving(): Boolean {
        return 1 == living
    }

    // Maps 1 to true and any other value to false; setting it writes 1 or 0.
    var isSubscribed: Boolean
        get() = 1 == subscribedStatus
        set(isSubscribed) {
            subscribedStatus = if (isSubscribed) 1 else 0
        }

    // Two items with the same pid are equal even if every other field differs, so sets and maps
    // treat a refreshed copy as the same item.
    override fun equals(other: Any?): Boolean {
        if (other is ShortVideoInfo) {
            return pid == other.pid
        }
        return false
    }

    // Must stay in step with equals: hashing only the pid keeps equal items in the same bucket.
    override fun hashCode(): Int {
        return pid.hashCode()
    }

    // 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }
}
