/*
 * Connects a title bar to a LiteWeb page. JSON commands from page script arrive through the
 * IJsTitleBarAction returned by getJsChangeTitleBarAction and set the title text, colours and left
 * or right buttons. Button taps are reported back by running a named JavaScript callback with a
 * quoted {"id": …} argument. Back presses combine the per-URL back mode kept by the title bar (set
 * through onSetPageBackMode), the site's backStyle and the WebView history. onPageStarted resets
 * the back button, its listener and the hardware-back override, so a page's settings for these
 * last until the next load.
 */
package com.yy.webservice.widget

import android.graphics.Color
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebBackForwardList
import android.webkit.WebView

import com.yy.appbase.web.WebEnvSettings
import com.yy.base.logger.KLog
import com.yy.base.logger.MLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.StringUtils
import com.yy.base.utils.json.JsonParser
import com.yy.lite.bizapiwrapper.appbase.web.IJsTitleBarAction
import com.yy.lite.bizapiwrapper.appbase.web.RightBtnInfo
import com.yy.webservice.R
import com.yy.webservice.init.LiteWeb
import com.yy.webservice.js.helper.LiteWebDef

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

import satellite.yy.com.Satellite

private const val TAG = "TitleBarManager"

class TitleBarManager(private val mTitleBar: TitleBar?, private val mLiteWeb: LiteWeb?, private val mWebEnvSettings: WebEnvSettings?) {

    /**
     * 物理返回按钮的回调函数名
     */
    private var mAndroidBackBtnCallBackName: String? = null

    /**
     * 物理返回按钮的id
     */
    private var mAndroidBackBtnId: Int = 0

    /**
     * 是否使用单页面back模式
     */
    private var mSinglePageGoBack: Boolean = false

    /***
     * 回退样式对应历史堆栈回退
     */
    private val BACK_STYLE_HISTORY = 2

    /**
     * 是否开启物理的返回按钮
     */
    private var mEnableAndroidBackBtn = true

    /**
     * Close-button handler installed by enableCloseBtn. A tap outside the 250 ms debounce closes
     * every window through finish().
     */
    private val mCloseBtnListener = object : View.OnClickListener {

        private var lastClickTime = 0L
        override fun onClick(v: View) {
            Satellite.trackView(v, null)
            Log.d("ViewPlugin", "onclick sate!")
            //防抖逻辑
            if (System.currentTimeMillis() - lastClickTime < 250) {
                Log.d("ViewPlugin", "click abort!")
            } else {
                finish()
            }
            lastClickTime = System.currentTimeMillis()
        }

    }

    /**
     * Default back-button handler, and it works in two passes. First, the title bar's back mode
     * for the current URL decides whether the press was handled, and attram stays true when it was
     * not. Then, for sites whose backStyle equals BACK_STYLE_HISTORY (2), an unhandled press may
     * still become a history step. If attram is still true at the end, the page UI callback's
     * exit() runs.
     */
    internal val finishActivityListener = object : View.OnClickListener {

        private var lastClickTime = 0L
        override fun onClick(v: View) {
            Satellite.trackView(v, null)
            Log.d("ViewPlugin", "onclick sate!")
            //防抖逻辑
            if (System.currentTimeMillis() - lastClickTime < 250) {
                Log.d("ViewPlugin", "click abort!")
            } else {
                KLog.i("TitleBarManager") { "finishActivityListener clicked" }
                val currentUrl = mLiteWeb?.webCurrentUrl
                var attram = false
                var pageBack: TitleBar.WebPageBackEntity?
                if (!currentUrl.isNullOrEmpty()) {
                    if (mTitleBar != null) {
                        // Returns the mode stored for this URL, or null, which counts as unhandled
                        // below.
                        pageBack = mTitleBar.getPageBackMode(currentUrl)
                    } else {
                        pageBack = null
                    }
                    if (pageBack != null) {
                        // "history" steps back through the WebView, and "layer" loads lastLayerUrl
                        // when URLUtil.isValidUrl accepts it. "self" asks the page to run
                        // pageSelfBack(), and any other mode closes all windows.
                        when (pageBack.backMode) {
                            "history" -> {
                                val canGoBack = canGoBack()
                                if (mLiteWeb != null && canGoBack) {
                                    val webBackForwardList = copyBackForwardList()
                                    // Requires currentIndex > 1. At index 2 goBack runs, but at
                                    // index 1 the press counts as unhandled even though canGoBack
                                    // is true. onKeyEvent uses >= 1 instead.
                                    if (webBackForwardList != null && webBackForwardList.currentIndex > 1) {
                                        goBack()
                                        attram = false
                                    } else {
                                        attram = true
                                    }
                                } else {
                                    attram = true

                                }
                            }
                            "layer" -> if (!URLUtil.isValidUrl(pageBack.lastLayerUrl)) {
                                attram = true
                            } else {
                                // A valid lastLayerUrl replaces the page in place instead of
                                // moving through the history list.
                                val lastLayerUrl = pageBack.lastLayerUrl
                                mLiteWeb!!.loadUrl(lastLayerUrl!!, false)
                                attram = false
                            }
                            "self" -> if (mLiteWeb == null) {
                                attram = true
                            } else {
                                // The page handles its own back through pageSelfBack(). attram
                                // keeps its initial false, so no exit follows.
                                mLiteWeb.loadJavaScript("pageSelfBack()")
                            }
                            else -> {
                                // Any other back mode closes all windows directly and marks the
                                // press handled, so exit() is not called afterwards.
                                finish()
                                attram = false
                            }
                        }
                    } else {
                        // A URL with no stored back mode is treated as unhandled.
                        attram = true
                    }
                } else {
                    KLog.w(LiteWebDef.TAG_EXT) { "current page fail" }
                    attram = true
                }
                //如果站点使用默认历史堆栈回退,在原有的基础上进行历史堆栈回退
                if (mWebEnvSettings != null && mWebEnvSettings.backStyle == BACK_STYLE_HISTORY) {
                    // Second pass, for sites that default to history back. An unhandled press with
                    // currentIndex > 1 goes back instead of exiting. With a shorter history it
                    // goes back only when mSinglePageGoBack is on. A press already handled in the
                    // first pass is not stepped back again.
                    MLog.info(this, "站点默认回退方式  pageDefBackStyle:" + mWebEnvSettings.backStyle)
                    if (mLiteWeb != null && canGoBack()) {
                        val webBackForwardList = copyBackForwardList()
                        if (webBackForwardList != null && webBackForwardList.currentIndex > 1) {
                            if (attram) {
                                goBack()
                                attram = false
                            }
                        } else if (mSinglePageGoBack && attram) {
                            //因为是单页面应用
                            goBack()
                            attram = false
                        }
                    }
                }
                if (attram) {
                    // Only a press that is still unhandled reaches exit(). The fallback back mode
                    // above uses closeAllWindow instead.
                    mLiteWeb?.mJsUICallBack?.exit()
                }
            }
            //防抖逻辑
            lastClickTime = System.currentTimeMillis()
        }
    }

    /**
     * IJsTitleBarAction implementation returned by getJsChangeTitleBarAction. Each method parses
     * its params string as JSON and applies it to mTitleBar. Buttons created here report taps
     * through invokeCallback, using the callbackName given to the call that created them.
     */
    private val mWebActivityJsSupportWebApi = object : IJsTitleBarAction {

        // Parsing happens in two guarded blocks. When params is not valid JSON, title, left, right
        // and androidBackBtn all stay null, so only setTitle(null) reaches the bar.
        override fun setNavigationBar(params: String, callbackName: String) {
            var jsonObject: JSONObject? = null
            var left: JSONObject? = null
            val leftItem = LeftItem()
            var right: JSONObject? = null
            var title: JSONObject? = null
            var androidBackBtn: JSONObject? = null
            try {
                jsonObject = JSONObject(params)
                // optJSONObject returns null when a key is missing or is not an object, so absent
                // sections are simply skipped below.
                title = jsonObject.optJSONObject("title")
                left = jsonObject.optJSONObject("leftItem")
                right = jsonObject.optJSONObject("rightItem")
                androidBackBtn = jsonObject.optJSONObject("androidBackBtn")
                if (androidBackBtn != null) {
                    // The stored id and this call's callbackName are what onKeyEvent later uses. A
                    // missing id gives 0, which leaves hardware back enabled.
                    mAndroidBackBtnId = androidBackBtn.optInt("id")
                    mAndroidBackBtnCallBackName = callbackName
                }
            } catch (e: Exception) {
                KLog.e("TitleBarManager", e) { "setNavigationBar jsonObject error " }
            }

            try {
                if (left != null) {
                    leftItem.enableStr = left.optString("enabled")
                    leftItem.isHide = left.optBoolean("hidden")
                    leftItem.leftItemId = left.optInt("id")
                }
            } catch (e: Exception) {
                KLog.e("TitleBarManager", e) { "setNavigationBar Left Item parse error " }
            }

            val titleBar = mTitleBar
            if (titleBar != null) {
                if (mTitleBar != null) {
                    mTitleBar.setTitle(title?.optString("title"))
                }
                if (left != null) {
                    //设置返回键
                    if (leftItem.enableStr != null && leftItem.enableStr == "false") {
                        // Only the exact string "false" disables the back button. optString
                        // returns "" for a missing key, which counts as enabled.
                        titleBar.backBtnEnableState = false
                    } else {
                        titleBar.backBtnEnableState = true
                    }
                    // A non-zero id makes the back button report that id to the page instead of
                    // running finishActivityListener. An id of 0, or a missing id, restores the
                    // default back handling.
                    if (leftItem.leftItemId != 0) {
                        titleBar.setBackListener(object : View.OnClickListener {

                            private var lastClickTime = 0L
                            override fun onClick(v: View) {
                                Satellite.trackView(v, null)
                                Log.d("ViewPlugin", "onclick sate!");
                                //防抖逻辑
                                if (System.currentTimeMillis() - lastClickTime < 250) {
                                    Log.d("ViewPlugin", "click abort!");
                                } else {
                                    val callback = HashMap<String, Any>()
                                    callback.put("id", leftItem.leftItemId)
                                    // The serialized map is wrapped in single quotes so it is
                                    // passed into the formatted JavaScript call as one quoted
                                    // string argument.
                                    this@TitleBarManager.invokeCallback(callbackName, "'" + JsonParser.toJson(callback) + "'")

                                }
                                //防抖逻辑
                                lastClickTime = System.currentTimeMillis()

                            }
                        })
                    } else {
                        titleBar.setBackListener(finishActivityListener)
                    }
                    if (leftItem.isHide) {
                        titleBar.hideBackBtn()
                    } else {
                        titleBar.showBackBtn()
                    }
                }
                if (right != null) {
                    // Right items replace the existing right buttons rather than add to them. No
                    // drawableWidth is passed, so addRightBtn uses the addNewRightBtn call without
                    // a width.
                    titleBar.clearRightContainer()
                    addRightBtn(right, callbackName, params)
                }

                // Without an androidBackBtn object the previous hardware-back setting is kept. An
                // object without a usable id re-enables normal back.
                if (androidBackBtn != null) {
                    //如果设置的物理返回按钮的id有效就代表自己处理物理返回按钮的相关逻辑
                    mEnableAndroidBackBtn = !(mAndroidBackBtnId != 0)
                }
            }
        }

        override fun setNavigationBarTitle(title: String) {
            mTitleBar?.setTitleText(title)
        }

        // A single try block covers everything here, so any parse or colour error stops the
        // remaining steps partway and is logged once.
        override fun setTitleWithBackground(params: String, callbackName: String) {
            var jsonObject: JSONObject? = null
            var left: JSONObject? = null
            var leftItem: LeftItem
            var right: JSONObject? = null
            var title: JSONObject? = null
            try {
                leftItem = LeftItem()
                jsonObject = JSONObject(params)
                title = jsonObject.optJSONObject("title")
                left = jsonObject.optJSONObject("leftItem")
                right = jsonObject.optJSONObject("rightItem")
                val titleBar = mTitleBar
                if (titleBar != null) {
                    if (title != null) {
                        titleBar.setTitleText(title.optString("title"))
                        // Colours come as hex RGB strings. "ff" is prefixed as full alpha and the
                        // result parsed in base 16, so "336699" becomes 0xff336699 and toInt()
                        // gives that ARGB colour. A value with a leading '#' throws and ends the
                        // call.
                        val optionTitleColor = "ff" + title.optString("titletextcolor")
                        val longTextColor = optionTitleColor.toLong(16)
                        titleBar.setTitleTextColor(longTextColor.toInt())
                        val optionBackColor = "ff" + title.optString("titlebackgroundcolor")
                        val longBackColor = optionBackColor.toLong(16)
                        titleBar.setMyBackgroundWithDivider(longBackColor.toInt())
                    }
                    if (left != null) {
                        leftItem.enableStr = left.optString("enabled")
                        leftItem.isHide = left.optBoolean("hidden")
                        leftItem.leftItemId = left.optInt("id")
                        // The left button image is read from the "mUrl" key.
                        titleBar.addLeftButtonWithImageUlr(left.optString("mUrl"))

                        //设置返回键
                        if (leftItem.enableStr != null && leftItem.enableStr == "false") {
                            titleBar.backBtnEnableState = false
                        } else {
                            titleBar.backBtnEnableState = true
                        }

                        if (leftItem.leftItemId != 0) {
                            val leftItemId = leftItem.leftItemId
                            titleBar.setBackListener(object : View.OnClickListener {

                                private var lastClickTime = 0L
                                override fun onClick(v: View) {
                                    Satellite.trackView(v, null)
                                    Log.d("ViewPlugin", "onclick sate!");
                                    //防抖逻辑
                                    if (System.currentTimeMillis() - lastClickTime < 250) {
                                        Log.d("ViewPlugin", "click abort!")
                                    } else {
                                        val callback = HashMap<String, Any>()
                                        callback.put("id", leftItemId)
                                        this@TitleBarManager.invokeCallback(callbackName, "'" + JsonParser.toJson(callback) + "'")
                                    }
                                    //防抖逻辑
                                    lastClickTime = System.currentTimeMillis()
                                }
                            })
                        } else {
                            titleBar.setBackListener(finishActivityListener)
                        }
                        if (leftItem.isHide) {
                            titleBar.hideBackBtn()
                        } else {
                            titleBar.showBackBtn()
                        }
                    }
                    // One right item is read inline. After clearing, two entries are added:
                    // addNewRightBtn with the RightBtnInfo and addRightButtonWithImageUlr with the
                    // "mUrl" value. Both report the same id.
                    if (right != null) {
                        val rightItem = RightBtnInfo()
                        val enable = right.optString("enabled")
                        val isHide = right.optBoolean("hidden")
                        val rightItemId = right.optInt("id")
                        val title = right.optString("title")
                        rightItem.title = title
                        rightItem.hidden = isHide
                        mTitleBar?.clearRightContainer()
                        // Enabled unless the value is exactly "false".
                        rightItem.enable = enable == null || enable != "false"
                        val mUrl = right.optString("mUrl")
                        mTitleBar?.addNewRightBtn(rightItem, object : View.OnClickListener {

                            private var lastClickTime = 0L
                            override fun onClick(v: View) {
                                Satellite.trackView(v, null)
                                Log.d("ViewPlugin", "onclick sate!");
                                //防抖逻辑
                                if (System.currentTimeMillis() - lastClickTime < 250) {
                                    Log.d("ViewPlugin", "click abort!")
                                } else {
                                    val callback = HashMap<String, Any>()
                                    callback.put("id", rightItemId)
                                    this@TitleBarManager.invokeCallback(callbackName, "'" + JsonParser.toJson(callback) + "'")
                                }
                                //防抖逻辑
                                lastClickTime = System.currentTimeMillis()
                            }
                        })
                        mTitleBar?.addRightButtonWithImageUlr(mUrl, object : View.OnClickListener {

                            private var lastClickTime = 0L
                            override fun onClick(v: View) {
                                Satellite.trackView(v, null)
                                Log.d("ViewPlugin", "onclick sate!");
                                //防抖逻辑
                                if (System.currentTimeMillis() - lastClickTime < 250) {
                                    Log.d("ViewPlugin", "click abort!")
                                } else {
                                    val callback = HashMap<String, Any>()
                                    callback.put("id", rightItemId)
                                    this@TitleBarManager.invokeCallback(callbackName, "'" + JsonParser.toJson(callback) + "'")
                                }
                                //防抖逻辑
                                lastClickTime = System.currentTimeMillis()
                            }
                        })
                    }
                }
            } catch (e: Exception) {
                KLog.e("TitleBarManager", e) { "setNavigationBar Right Item parse error " }
            }
        }

        override fun hideBackBtn() {
            mTitleBar?.hideBackBtn()
        }

        override fun showBackBtn() {
            // Skipped when mWebEnvSettings.isFromBindPhone is true. Null settings do not block it.
            if (mTitleBar != null && mWebEnvSettings?.isFromBindPhone != true) {
                mTitleBar?.showBackBtn()
            }
        }

        // isTransparent and tintColorStyle are required: getBoolean and getInt throw when they are
        // missing, which ends the call with a log. hideTitle defaults to false. tintColorStyle 1
        // selects white text and the white back icon, and any other value selects the default
        // title colour and back icon.
        override fun setNavigationBarAppearance(params: String, callbackName: String) {
            try {
                val param = JSONObject(params)
                val isTransparent = param.getBoolean("isTransparent")
                val tintColorStyle = param.getInt("tintColorStyle")
                val hideTitle = param.optBoolean("hideTitle",false)
                KLog.i("TitleBarManager") { "setNavigationBarAppearance isTransparent=$isTransparent, tintColorStyle = $tintColorStyle, hideTitle = $hideTitle" }

                val titleTextColor = if (tintColorStyle == 1) Color.WHITE else ResourceUtils.getColor(R.color.wa_simple_title_font_default_color)
                val icon = if (tintColorStyle == 1) R.drawable.wa_icon_back_white else R.drawable.webactivity_icon_nav_back
                if(mTitleBar!=null){
                    mTitleBar?.hideTitle(hideTitle)
                }
                setWebTitle(isTransparent, titleTextColor, icon)
            } catch (e: Exception) {
                KLog.e("TitleBarManager", e) { "setNavigationBarAppearance error " }
            }
        }

        override fun setNavigationRightButton(params: String, callbackName: String) {
            // The right buttons are cleared once "rightItems" has been read, so a missing or
            // malformed "rightItems" keeps the bar's right buttons. Values that are neither an
            // array nor an object add nothing.
            try {
                val rightJsonObject = JSONObject(params)
                if (rightJsonObject.get("rightItems") == null) return
                mTitleBar?.clearRightContainer()
                if (rightJsonObject.get("rightItems") is JSONArray) {
                    val jsonArray: JSONArray = rightJsonObject.optJSONArray("rightItems")
                    val len = jsonArray.length()
                    for (i in 0 until len) {
                        val json = jsonArray.optJSONObject(i)
                        // Each item gets a drawableWidth of dip2Px(22f). Whenever that is
                        // positive, addRightBtn takes the width-aware addNewRightBtn call.
                        addRightBtn(json, callbackName, params, ResolutionUtils.dip2Px(22f))
                    }
                } else if (rightJsonObject.get("rightItems") is JSONObject) {
                    val json = rightJsonObject.optJSONObject("rightItems")
                    addRightBtn(json, callbackName, params, ResolutionUtils.dip2Px(22f))
                }
            } catch (e: Exception) {
                KLog.e("TitleBarManager", e) { "setNavigationBarAppearance error " }
            }
        }

        override fun showNobleRightButtonMore() {
            // The button is added on CoroutinesTask.UI after a 10 ms delay. Its listener only
            // tracks and debounces the tap, and sends no callback to the page.
            GlobalScope.launch (CoroutinesTask.UI){
                delay(10)
                mTitleBar?.let {
                    it.clearRightContainer()
                    val rightItem = RightBtnInfo()
                    rightItem.title = "特权设置"
                    rightItem.changeColor = true
                    it.addRightBtn(rightItem, object : View.OnClickListener {
                        private var lastClickTime = 0L
                        override fun onClick(v: View) {
                            Satellite.trackView(v, null)
                            Log.d("ViewPlugin", "onclick sate!")
                            //防抖逻辑
                            if (System.currentTimeMillis() - lastClickTime < 250) {
                                Log.d("ViewPlugin", "click abort!")
                            }
                            //防抖逻辑
                            lastClickTime = System.currentTimeMillis()
                        }
                    }, 16f)
                }
            }

        }

        override fun hideNobleRightButtonMore() {
            if(mTitleBar!=null){
                mTitleBar?.clearRightContainer()
            }
        }

    }

    /**
     * Installs finishActivityListener at construction, so the bar has back handling before any
     * page command arrives.
     */
    init {
        mTitleBar?.setBackListener(finishActivityListener)
    }


    /**
     * Builds one RightBtnInfo from a right-item JSON object and attaches it with a listener that
     * reports its id through callbackName. A drawableWidth > 0 selects the addNewRightBtn overload
     * that also takes the width, and the default 0 selects the one without.
     */
    private fun addRightBtn(rightItemObj: JSONObject, callbackName: String, params: String, drawableWidth: Int = 0) {
        val rightItem = RightBtnInfo()
        val enable = rightItemObj.optString("enabled")
        val isHide = rightItemObj.optBoolean("hidden")
        val rightItemId = rightItemObj.optInt("id")
        val title = rightItemObj.optString("title")
        // rightBarItemImgStyle defaults to 0 when missing, and img and style default to empty
        // strings through optString.
        val rightBarItemImgStyle = rightItemObj.optInt("rightBarItemImgStyle", 0)
        val img = rightItemObj.optString("img")
        val style = rightItemObj.optString("style")

        rightItem.style = style
        rightItem.title = title
        rightItem.hidden = isHide
        rightItem.img = img
        rightItem.rightBarItemImgStyle = rightBarItemImgStyle
        rightItem.enable = enable == null || enable != "false"
        if (mTitleBar != null) {
            if (drawableWidth > 0) {
                mTitleBar.addNewRightBtn(rightItem, object : View.OnClickListener {

                    private var lastClickTime = 0L
                    override fun onClick(v: View) {
                        Satellite.trackView(v, null)
                        Log.d("ViewPlugin", "onclick sate!");
                        //防抖逻辑
                        if (System.currentTimeMillis() - lastClickTime < 250) {
                            Log.d("ViewPlugin", "click abort!");
                        } else {
                            val callback = HashMap<String, Any>()
                            callback.put("id", rightItemId)
                            this@TitleBarManager.invokeCallback(callbackName, "'" + JsonParser.toJson(callback) + "'")
                        }
                        //防抖逻辑
                        lastClickTime = System.currentTimeMillis()
                    }
                }, drawableWidth)
            } else {
                mTitleBar.addNewRightBtn(rightItem, object : View.OnClickListener {

                    private var lastClickTime = 0L
                    override fun onClick(v: View) {
                        Satellite.trackView(v, null)
                        Log.d("ViewPlugin", "onclick sate!");
                        //防抖逻辑
                        if (System.currentTimeMillis() - lastClickTime < 250) {
                            Log.d("ViewPlugin", "click abort!")
                        } else {
                            val callback = HashMap<String, Any>()
                            callback.put("id", rightItemId)
                            this@TitleBarManager.invokeCallback(callbackName, "'" + JsonParser.toJson(callback) + "'")
                        }
                        //防抖逻辑
                        lastClickTime = System.currentTimeMillis()
                    }
                })
            }
        }
    }

    /***
     * 获取js的的titlebar api的实现
     */
    fun getJsChangeTitleBarAction(): IJsTitleBarAction {
        return mWebActivityJsSupportWebApi;
    }

    /**
     * 网页标题改变
     */
    fun onReceivedTitle(title: String) {
        // A null settings object counts as usePageTitle true, so the page's title is shown unless
        // the settings turn it off.
        if (mWebEnvSettings?.usePageTitle ?: true) {
            mTitleBar?.setTitle(title)
        }
    }


    /**
     * When mTitleBar is null nothing is reset, including the hardware-back fields.
     * mSinglePageGoBack and mAndroidBackBtnCallBackName are not reset here.
     */
    fun onPageStarted() {
        if (mTitleBar != null) {
            //页面开始加载的时候重置返回按钮和返回按钮的监听,并显示返回按钮
            mTitleBar?.backBtnEnableState = true
            mTitleBar?.setBackListener(finishActivityListener)
            mTitleBar?.showBackBtn()
            mEnableAndroidBackBtn = true
            mAndroidBackBtnId = 0
        }
    }

    /**
     * 物理按钮
     */
    fun onKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        var returnValue: Boolean = false
        // Only a back-key ACTION_UP with repeatCount 0 is handled. Every other event returns
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0 && event.action == KeyEvent.ACTION_UP) {
            // In single-page mode the key is always consumed. It goes back when currentIndex >= 1
            // (index 1 returns to index 0), and otherwise closes all windows through finish().
            if (mSinglePageGoBack) {
                val canGoBack = canGoBack()
                var attram: Boolean = false
                if (mLiteWeb != null && canGoBack) {
                    val webBackForwardList = copyBackForwardList()
                    if (webBackForwardList != null && webBackForwardList.currentIndex >= 1) {
                        goBack()
                    } else {
                        attram = true
                    }
                } else {
                    attram = true
                }
                if (attram) {
                    finish()
                }
                //单页面的回退方式，物理按钮不接受监听
                returnValue = true
            } else {
                // Outside single-page mode the key is consumed only when a non-zero androidBackBtn
                // id is registered. Otherwise false is returned.
                if (!mEnableAndroidBackBtn) {
                    //如果物理按钮的返回监听为不可用，那么就拦截物理按钮事件，并调用注册的监听方法
                    val callback = hashMapOf<String,Any>()
                    callback.put("id", mAndroidBackBtnId)
                    invokeCallback(mAndroidBackBtnCallBackName, "'" + JsonParser.toJson(callback) + "'")
                    returnValue =  true
                }
            }
        }
        return returnValue
    }

    fun enableCloseBtn(enable: Boolean) {
        // The listener is passed only when enabling, and null otherwise.
        mTitleBar?.enableCloseBtn(enable, if (enable) mCloseBtnListener else null)
    }

    /**
     * The mode is forwarded to the title bar together with the current URL. Single-page mode turns
     * on only when backMode is "goback" and lastLayerUrl equals the current URL. Nothing in this
     * class sets it back to false.
     */
    fun onSetPageBackMode(backMode: String?, lastLayerUrl: String?) {
        mTitleBar?.onSetPageBackMode(backMode, lastLayerUrl, mLiteWeb?.webCurrentUrl)

        if (StringUtils.equals(mLiteWeb?.webCurrentUrl, lastLayerUrl) && StringUtils.equals(backMode, "goback")) {
            mSinglePageGoBack = true
        }
    }

    /**
     * Holds the parsed leftItem fields. isHide and leftItemId stay false and 0 when absent.
     */
    inner class LeftItem internal constructor() {
        var enableStr: String? = null
        var isHide = false//是否隐藏
        var leftItemId: Int = 0
    }


    /**
     * Closes every window through the page UI callback, unlike the exit() used for unhandled back
     * presses.
     */
    private fun finish() {
        mLiteWeb?.mJsUICallBack?.closeAllWindow()
    }

    private fun setWebTitle(isTransparent: Boolean, titleTextColor: Int, icon: Int) {
        mTitleBar?.setTitle(isTransparent, titleTextColor, icon)
    }

    private fun invokeCallback(cbName: String?, value: String) {
        // Formats LiteWebDef.INVOKE_WEB_METHOD_TWO with the callback name and the already-quoted
        // value, then runs the result as JavaScript in the page.
        val invokeWebMethod = String.format(LiteWebDef.INVOKE_WEB_METHOD_TWO, cbName, value)
        mLiteWeb?.loadJavaScript(invokeWebMethod)
    }

    /**
     * These WebView helpers return false or null, or do nothing, when mLiteWeb or its mWebView is
     * null.
     */
    fun canGoBack(): Boolean {
        val webView = getWebView()
        return webView?.canGoBack() ?: false
    }

    fun goBack() {
        getWebView()?.goBack()
    }

    fun copyBackForwardList(): WebBackForwardList? {
        return getWebView()?.copyBackForwardList()
    }

    fun getWebView(): WebView? {
        return mLiteWeb?.mWebView
    }

}
