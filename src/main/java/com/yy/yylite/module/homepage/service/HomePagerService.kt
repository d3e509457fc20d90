/*
 * Lets other modules add page items into a home-page nav's line list next to a chosen module, and
 * keeps a server-supplied list of tabs that may auto-refresh. registerItem stores an ItemInfo and
 * asks HomeLivingModel to refresh that nav. When the model then reports a changed first page of a
 * top nav, the listener set in init inserts one line for each item registered to that nav.
 * needToAutoRefresh can return true only after requestRefreshConfig has succeeded, because both
 * use mCanAutoRefreshTab.
 */
package com.yy.yylite.module.homepage.service

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonParser
import com.yy.appbase.live.data.LineData
import com.yy.appbase.service.IHomePagerService
import com.yy.appbase.ui.widget.IHomePageItem
import com.yy.base.logger.KLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.callback.StringCallback
import com.yy.base.utils.DontProguardClass
import com.yy.infrastructure.nav.NavManager
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem
import com.yy.yylite.module.homepage.model.HomeLivingModel
import com.yy.yylite.module.homepage.model.IHomePagerModifyListener
import com.yy.yylite.module.homepage.ui.HomePageWindow

import okhttp3.Call

/**
 * desc : 首页推荐页相关业务
 */
private const val TAG = "HomePagerService"

@Route(path = "/app/HomePagerService")
class HomePagerService : IHostHomePagerService {

    /**
     * Registered items. An item and nav pair appears at most once, because ItemInfo.equals ignores
     * position and moduleId.
     */
    private val mItemInfo = ArrayList<ItemInfo>()
    /**
     * Holds the rules from the last response with code 0. It is empty until then, so
     * needToAutoRefresh returns false.
     */
    private val mCanAutoRefreshTab = ArrayList<AutoRefreshConfig>()

    init {
        // Acts only for a top nav that has no sub-nav and is not a load-more page, so items go
        // into the first page only.
        HomeLivingModel.INSTANCE.setModifyListener(object: IHomePagerModifyListener {
            override fun onModify(navInfo: LiveNavInfoItem?, subNavInfo: LiveNavInfoItem?, isMore: Boolean, list: ArrayList<LineData>) {
                mItemInfo.forEach {
                    if (it.nav == navInfo?.biz && subNavInfo == null && !isMore) {
                        var position = -1
                        var isPre = false
                        // Finds the first line whose moduleType is the item's moduleId. If there
                        // is none, position stays -1 and nothing is inserted. Example: a match at
                        // index 3 gives 2 for BEFORE and 4 for AFTER.
                        run loop@{
                            list.forEachIndexed { index, lineData ->
                                if (lineData.moduleType == it.moduleId) {
                                    position = when (it.position) {
                                        IHomePagerService.POSITION.BEFORE -> {
                                            index - 1
                                        }
                                        IHomePagerService.POSITION.AFTER -> {
                                            index + 1
                                        }
                                    }
                                    return@loop
                                }
                            }
                        }
                        // a module of type 108 at the insertion point pushes the item one slot further
                        if (position + 1 < list.size && position >= 0 && list[position].moduleType == 108) {
                            isPre = true
                        }
                        if (isPre) {
                            position++
                        }
                        // Each item rescans the list, so lines inserted for earlier items shift
                        // its indices. If position equals size, as after a match on the last line,
                        // the line is appended. At -1, as with BEFORE on the first line, nothing
                        // is added.
                        if (position >= 0 && position < list.size) {
                            list.add(position, createInsertLineData(it.info))
                        } else if (position == list.size) {
                            list.add(createInsertLineData(it.info))
                        }
                    }
                }
            }
        })
    }

    override fun init(context: Context?) {
    }

    override fun lazyInit() {
        super.lazyInit()
    }

    fun onRefresh(mNavInfo: LiveNavInfoItem?, mSubNavInfo: LiveNavInfoItem?) {
        // Only a top nav with no sub-nav is handled, which mirrors the insertion rule in the
        // listener.
        if (mSubNavInfo == null && mNavInfo != null) {
            mItemInfo.forEach {
                if (it.nav == mNavInfo.biz) {
                    it.info.onRefresh()
                }
            }
        }
    }

    private fun createInsertLineData(info: IHomePageItem): LineData {
        val lineData = LineData()
        // -300 marks inserted lines. The item's view is fetched again on every insertion.
        lineData.moduleType = -300
        lineData.data = info.getView()
        return lineData
    }

    override fun registerItem(item: IHomePageItem, nav: String, position: IHomePagerService.POSITION, moduleId: Int){
        val itemInfo = ItemInfo(item, nav, position, moduleId)
        // A repeated item and nav pair is ignored, so it is not added, refreshed or told onAdd a
        // second time.
        if (!mItemInfo.contains(itemInfo)) {
            mItemInfo.add(itemInfo)
            HomeLivingModel.INSTANCE.onRefreshIfNeed(nav)
            item.onAdd()
        }
    }

    override fun unRegisterItem(item: IHomePageItem, nav: String) {
        // POSITION.AFTER and 0 do not affect the lookup, because ItemInfo.equals compares only
        // info and nav.
        val itemInfo = ItemInfo(item, nav, IHomePagerService.POSITION.AFTER, 0)
        if (mItemInfo.contains(itemInfo)) {
            mItemInfo.remove(itemInfo)
            HomeLivingModel.INSTANCE.onRefreshIfNeed(nav)
            item.onRemove()
        }
    }

    override fun requestRefreshConfig() {
        OkHttpUtils.getDefault().get()
                .url(UriProvider.HOMEPAGE_AUTO_REFRESH_CONFIG)
                .params(CommonParamUtil.fillCommonParam())
                .build()
                .execute(object: StringCallback() {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        KLog.i(TAG) { "[requestRefreshConfig] error = $e" }
                    }

                    override fun onResponse(response: String?, id: Int) {
                        // A null body is ignored, and parse failures such as a missing code field
                        // are only logged. The list is replaced only when code is 0. An exception
                        // partway through data keeps the entries parsed before it.
                        if (response != null) {
                            try {
                                val jp = JsonParser()
                                val element = jp.parse(response)
                                val jsonObject = element.asJsonObject
                                val rCode = jsonObject.get("code").asInt
                                val rDesc = jsonObject.get("message").asString
                                val rData = jsonObject.getAsJsonArray("data")
                                if (rCode == 0) {
                                    mCanAutoRefreshTab.clear()
                                    rData.forEach {
                                        val refreshConfig: AutoRefreshConfig = com.yy.base.utils.json.JsonParser.parseJsonObject(it.toString(), AutoRefreshConfig::class.java)
                                        mCanAutoRefreshTab.add(refreshConfig)
                                    }
                                }
                                KLog.i(TAG) { "[requestRefreshConfig] code = $rCode message = $rDesc data = $rData" }
                            } catch (e: Exception) {
                                KLog.i(TAG) { "[requestRefreshConfig] error = $e" }
                            }
                        }
                    }
                })
    }

    override fun needToAutoRefresh(topBiz: String, subBiz: String): Boolean {
        // The probe's id plays no part in AutoRefreshConfig.equals. Example: a config with subBiz
        // "" matches a query with subBiz "idx" for the same biz.
        val canRefresh: Boolean = mCanAutoRefreshTab.contains(AutoRefreshConfig(id = 0, biz = topBiz, subBiz = subBiz))
        KLog.i(TAG) { "[needToAutoRefresh] topBiz = $topBiz subBiz = $subBiz canRefresh = $canRefresh" }
        return canRefresh
    }

    override fun getCurrentHomePagerTab(): String? {
        // Returns null unless the current fragment is a HomePageWindow.
        val f = NavManager.getCurrentFragment()
        return if(f is HomePageWindow){
            f.getCurrentHomePagerTab()
        }else {
            null
        }
    }

    override fun isInHomePage(): Boolean {
        val f = NavManager.getCurrentFragment()
        return f is HomePageWindow
    }

    @DontProguardClass
    data class AutoRefreshConfig(val id: Int, val biz: String, val subBiz: String = "") {
        /**
         * Matches when biz is equal and subBiz is either equal or, on both sides, one of "" and
         * "idx". The id is never compared.
         */
        override fun equals(other: Any?): Boolean {
            val item = other as? AutoRefreshConfig ?: return false
            return item.biz == biz && (item.subBiz == subBiz || ((item.subBiz == "" || item.subBiz == "idx") && (subBiz == "" || subBiz == "idx")))
        }

        override fun toString(): String {
            return "AutoRefreshConfig(id=$id, biz=$biz, subBiz=$subBiz)"
        }


    }

    /**
     * Ties an item to the nav whose list receives it and to the module it is placed beside.
     */
    class ItemInfo(info: IHomePageItem, nav: String, position: IHomePagerService.POSITION, moduleId: Int) {
        val info: IHomePageItem
        val nav: String
        val position: IHomePagerService.POSITION
        val moduleId: Int

        init {
            this.info = info
            this.nav = nav
            this.position = position
            this.moduleId = moduleId
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as ItemInfo
            if (info != other.info) return false
            return nav == other.nav
        }

        /**
         * Hashes the same two fields that equals compares, which keeps contains and remove in
         * step.
         */
        override fun hashCode(): Int {
            return 31 * info.hashCode() + nav.hashCode()
        }
    }
}
