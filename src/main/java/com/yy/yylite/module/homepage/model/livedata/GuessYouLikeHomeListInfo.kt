/*
 * Builds the recommendation feed's rows from a Gson-filled list of raw JSON items. convertSingle2
 * starts from the rows given by convertSingle, finds the first row of module type 2022, and
 * inserts short videos at offsets relative to it, while ads and other types are appended.
 * Statistics fields are read once from extendInfoJson and copied onto every short video. Other
 * types are decoded by parsers registered per type in a companion-held map shared by all
 * instances, so a parser registered later only affects later conversions.
 */
package com.yy.yylite.module.homepage.model.livedata

import android.util.SparseArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.yy.appbase.live.data.LineData
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.FP
import com.yy.base.utils.ResolutionUtils
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo
import com.yy.yylite.asyncvideo.comment.JsonParserHolder
import com.yy.yylite.baseapi.homepage.parser.IHomeVideoListDataParser
import org.json.JSONObject

private const val TOP_LEVEL_TAG = "GuessYouLikeHomeListInfo"
const val AUTO_PLAY_TYPE = 2
private val GAP_HEIGHT = ResolutionUtils.dip2Px(8f)

/**
 * @description: 为你推荐
 */
class GuessYouLikeHomeListInfo : HomeListInfo() {

    // Gson fills this from the smallVideo key; each element must carry an integer type field.
    @SerializedName("smallVideo")
    val jsonObjects:List<JsonObject> = listOf()

    var extendInfoJson = ""

    override fun convert(): MutableList<LineData> {

        return convertSingle2()
    }
    var subName = ""

    fun convertSingle2(): MutableList<LineData> {

        val lineDatas = mutableListOf<LineData>()
        lineDatas.addAll(convertSingle())
        var index = -1
        for ((i, data) in lineDatas.withIndex()) {
            if (data.moduleType == 2022) {
                index = i// 找到类型为 2022 的模块所在 index
                break
            }
        }
        // 插入起始位置为该模块的前一位
        var insertPos = index - 1
        // If the 2022 row is first, index 0 gives insertPos -1, which moves to the list end so
        // videos are appended; with no 2022 row insertPos is -2, and the index check below appends
        // instead.
        if (insertPos == -1) insertPos = lineDatas.size

        var dispatchId = ""
        var strategy = ""
        var serverTime = ""
        var preFetchNum = 0
        // A parse failure leaves the remaining statistics at their defaults, empty strings and 0,
        // and is logged only in debuggable builds.
        try {
            if (!FP.empty(extendInfoJson)) {
                val statisticsJson = JSONObject(extendInfoJson)
                dispatchId = statisticsJson.optString("dispatchId")
                strategy = statisticsJson.optString("strategy")
                serverTime = statisticsJson.optString("server_time")
                //预加载个数字段（默认为0）
                preFetchNum = if (statisticsJson.has("preFetchNum")) statisticsJson.optInt("preFetchNum") else 0
            }
        } catch (e: Exception) {
            if (RuntimeContext.sIsDebuggable) {
                KLog.e(TAG, e) { "parser statistics json error" }
            }
        }


        // Reads the shared parser map once; registration swaps in a new map rather than editing
        // this one, so the loop sees a single snapshot.
        val dataParsers = mParsers
        jsonObjects.forEach {
            // Each element is parsed on its own; an exception, such as a missing type field, logs
            // the error and skips just that element.
            safeParse {

                val typeElement = it.getAsJsonPrimitive("type")
                val type = typeElement.asInt

                when (type) {
                    6 -> {


                        //短视频
                        val shortVideoInfo = JsonParserHolder.jsonParser.parseJsonObject(it, ShortVideoInfo::class.java)

                        //加打点入参
                        shortVideoInfo.parserStatistic();
                        shortVideoInfo.mPageId = mPageId;
                        shortVideoInfo.moduleId = id;
                        shortVideoInfo.moduleType = 2026;
                        shortVideoInfo.dispatch_id = dispatchId;
                        shortVideoInfo.strategy = strategy;
                        shortVideoInfo.serverTime = serverTime;
                        shortVideoInfo.preFetchNum = preFetchNum;

                        // Example: a 2022 row at index 5 gives insertPos 4, so a video with pos 2
                        // goes to slot 6 if the list, which grows with each insert, is longer than
                        // 6.
                        val lineDataVideo = insertPos + shortVideoInfo.pos;
                        //数据添加

                        val lineData = LineData(id, type);//type需要透传
                        //更新全局的已经插入数据量
                        posCount++
                        lineData.moduleType = 2026
                        // The row keeps item type 6 but is marked with module type 2026, matching
                        // the stamped video.
                        lineData.data = shortVideoInfo
                        lineData.sort = sort
                        lineData.noDulication = noDulication

                        // Slots outside the current list, including negative ones, fall back to
                        // appending at the end, as does every video when there is no 2022 module.
                        if (index != -1 && lineDataVideo < lineDatas.size && lineDataVideo >= 0) {
                            lineDatas.add(lineDataVideo, lineData)
                        } else {
                            lineDatas.add(lineData)
                        }


                    }
                    9 -> {
                        //首页广告直接添加到当前列表末尾
                        val lineData = LineData(id, type)
                        lineData.moduleType = 9
                        lineData.data = AdHomeFeedInfo()
                        KLog.i("feed_tag") { "GuessYouLikeHomeListInfo:: has Home AD , position=${lineDatas.size}" }
                        lineDatas.add(lineData)
                    }
                    else -> {

                        // Rows for other types carry the page id; their data is the registered
                        // parser's result, or the raw JsonObject when no parser exists or it
                        // returns null.
                        val lineData = LineData(id, type, mPageId)
                        var jsonObject: Any? = null
                        val parser = dataParsers[type]
                        if (parser == null) {
                            jsonObject = it
                        } else {
                            jsonObject = parser.parseData(it) ?: it
                        }
                        lineData.data = jsonObject
                        lineDatas.add(lineData)

                    }
                }

            }
        }
        return lineDatas
    }

    override fun getDataSize(): Int {
        // Counts every raw smallVideo element on top of the base count, including ones that later
        // fail to parse.
        return super.getDataSize() + jsonObjects.size
    }

    override fun getHeaderLineData(lineDatas: MutableList<LineData>) {
        // Builds the same title row as the other home modules: type 101, added only when head is
        // 1.
        if (head == 1) {
            val titleInfo = CommonTitleInfo(id, type, name, icon, head, url, pageable,subName)
            val linedata = LineData(id, 101)
            linedata.data = titleInfo
            linedata.sort = sort
            linedata.noDulication = noDulication
            lineDatas.add(linedata)
        }
    }

    override fun isNeedSkipTopConfig(): Boolean {
        return true
    }


    companion object {
        private const val TAG = "HomeVideoListInfo"

        /**
         * The map is cloned, updated and swapped in, so a second registration for the same type
         * replaces the first parser.
         */
        fun registerHomeVideoListDataParser(type: Int, parser: IHomeVideoListDataParser) {
            val array = mParsers.clone()
            array.put(type, parser)
            mParsers = array
        }

        /**
         * Held in the companion, so it is shared by every instance of this class.
         */
        private var mParsers = SparseArray<IHomeVideoListDataParser>()
        fun safeParse(parse: () -> Unit) {
            try {
                parse()
            } catch (e: Exception) {
                KLog.e(TAG, e) { "parse error" }
            }

        }
    }


}
