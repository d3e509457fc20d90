/*
 * Holds the four home-page bottom-bar tabs with their fixed order, default names and icons, plus
 * appearance fields set by the server. The tab list is built lazily on first use. It selects the
 * tab whose tag is stored under DEFAULT_SELECTED_TAB in the default preferences, or the video tab
 * when nothing is stored. refreshTabBottom copies server values into a tab by index. Each BarItem
 * works out its name, icon URL, subscript and red-dot flag from its selection state. While a
 * refresh is running, showName stays the same until resetRefreshStatus sets it again.
 */
package com.yy.yylite.module.homepage.mainui.model

import com.yy.appbase.service.IMainTabItem
import com.yy.base.logger.KLog
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.yylite.R
import com.yy.yylite.module.homepage.mainui.report.reportBottomTabRedShow

class MainBottomBarItems {
    companion object {
        const val TAG_VIDEO = "video"
        const val TAG_LIVE = "live"
        const val TAG_TASK = "task"

        const val TAG_MINE = "mine"

        const val DEFAULT_SELECTED_TAB = "DEFAULT_SELECTED_TAB"

        /**
         *
         * TabIndex从0开始，未知tag返回-1
         * @param tag tag
         * @return Int
         */
        fun getTabIndex(tag: String): Int {
            // These indices match the order of itemList, so a result can go straight into
            // refreshTabBottom. For example, TAG_TASK gives 2, which is taskBarItem. An unknown
            // tag gives -1, which itemList would reject.
            return when (tag) {
                TAG_VIDEO -> 0
                TAG_LIVE -> 1
                TAG_TASK -> 2
                TAG_MINE -> 3
                else -> -1
            }
        }
    }

    /**
     * BarItem
     *
     * @property isSelected Boolean
     * @property needLazyLoad  是否需要对Fragment进行懒加载
     * @property isInRefreshStatus  是否在刷新状态
     * @property id Int
     * @property urlIcon String
     * @property tabName String
     * @property subscript String
     * @property selectUrlIcon String
     * @property selectTabName String
     * @property selectSubscript String
     * @property showRed Int
     * @property selectShowRed Int
     * @property isNotSelected Boolean
     * @property name String 展示名称
     * @property tabIconUrl String  tabIcon展示的图片url
     * @property tabSubscript String
     * @property index Int  位置
     */
    class BarItem(
        tag: String,
        defaultName: String,
        index: Int,
        defaultIcRes: Int,
        isSelected: Boolean = false,
        needLazyLoad: Boolean = true
    ) : IMainTabItem {
        override var tag: String = tag
        var index = index
        /**
         * 默认展示的名称
         */
        private val defaultName: String = defaultName
        /**
         * 默认展示的icon资源
         */
        val defaultIcRes: Int = defaultIcRes

        /**
         * The constructor value is stored without running this setter, so notSelected stays true
         * until isSelected is assigned again. Assigning true clears notSelected for good, because
         * nothing here sets it back.
         */
        var isSelected = isSelected
            set(value) {
                field = value
                if (value) {
                    //有选中的页面notselected状态就置为false
                    notSelected = false
                }
            }
        /** 是否需要对Fragment进行懒加载 */
        var needLazyLoad = needLazyLoad

        /** 是否在刷新状态 */
        var isInRefreshStatus = false

        override var id = 0

        /**
         * （1）花式动态Icon文件下发地址（作为tab背景） ->urlIcon
         * （2）服务端控制名称 -> tabName
         * （3）服务端控制动态角标 -> subscript
         * （4）选中态（花式动态Icon文件下发地址（作为tab背景）） ->selectUrlIcon
         * （5）选中态（服务端控制名称） ->selectTabName
         * （6）选中态（服务端控制动态角标） ->selectSubscript
         * （7）服务端控制红点 ->showRed
         * （8）选中态（服务端控制红点） ->selectShowRed
         */
        override var urlIcon: String = ""
        override var tabName: String = ""
        override var subscript: String = ""
        override var selectUrlIcon: String = ""

        override var selectTabName: String = ""
        override var selectSubscript: String = ""
        override var showRed = 0
        override var selectShowRed = 0

        /**
         * 底tab展示的GIF动画地址
         */
        override var showGif = ""

        /**
         *  透出预览文字
         */
        override var previewText = ""

        /**
         * 首页附加功能入口角标
         */
        override var barTopRightUrl = ""
        /**
         * 是否未选中状态
         */
        private var notSelected = true

        /**
         * Starts as defaultName. In this file it is updated from name only in refreshTabBottom
         * (outside a refresh) and in resetRefreshStatus, so it can lag behind selection changes.
         */
        var showName = defaultName

        /**
         * A tab that has never been selected shows previewText. After that, it shows selectTabName
         * while selected and tabName otherwise. Any empty choice falls back to defaultName. For
         * example, an empty previewText on a tab never selected gives defaultName.
         */
        val name: String
            get() = if (isNotSelected) { //未选中时，优先显示预览态文案
                previewText.takeIf { it.isNotEmpty() } ?: defaultName
            } else {
                if (isSelected) {
                    selectTabName.takeIf { it.isNotEmpty() } ?: defaultName
                } else {
                    tabName.takeIf { it.isNotEmpty() } ?: defaultName
                }
            }

        /**
         *
         * 当前状态下tab icon的url
         * @return String
         */
        val tabIconUrl: String
            get() = if (isSelected) selectUrlIcon else urlIcon

        /**
         * tab的GIF动画地址
         */
        val tabAnimationUrl: String
            get() = showGif

        val tabSubscript: String
            get() = if (isSelected) selectSubscript else subscript

        /**
         * A non-empty subscript for the current state hides the red dot. Otherwise the red dot
         * shows only when that state's flag equals exactly 1, so a value such as 2 counts as off.
         */
        fun needShowRed(): Boolean {
            if (tabSubscript.isNotEmpty()) {
                return false
            }
            return if (isSelected) selectShowRed == 1 else showRed == 1
        }

        fun clearRedAndSubscript() {
            subscript = "";
            showRed = 0;
            selectShowRed = 0;
            selectSubscript = "";
        }

        val isNotSelected: Boolean
            get() = notSelected

        override fun toString(): String {
            return "BarItem(" +
                    "tag='$tag', " +
                    "defaultName='$defaultName', " +
                    "index=$index, " +
                    "defaultIcRes=$defaultIcRes, " +
                    "isSelected=$isSelected, " +
                    "needLazyLoad=$needLazyLoad, " +
                    "showName='$showName', " +
                    "isInRefreshStatus=$isInRefreshStatus, " +
                    "id=$id, " +
                    "urlIcon='$urlIcon', " +
                    "tabName='$tabName', " +
                    "subscript='$subscript', " +
                    "selectUrlIcon='$selectUrlIcon', " +
                    "selectTabName='$selectTabName', " +
                    "selectSubscript='$selectSubscript', " +
                    "showRed=$showRed, " +
                    "selectShowRed=$selectShowRed)"
        }
    }

    /**
     * 默认首页 "1#首页 2#直播 3#赚钱 4#我的", 备注：TabIndex从0开始
     */
    val videoBarItem = BarItem(
        TAG_VIDEO, "首页", getTabIndex(TAG_VIDEO), R.drawable.ic_home_tab_video, true,
        needLazyLoad = false/**默认首页的时候，就是需要video tab，不需要点击懒加载*/
    )
    val liveBarItem = BarItem(TAG_LIVE, "直播", getTabIndex(TAG_LIVE), R.drawable.ic_home_tab_live, false)
    val taskBarItem = BarItem(TAG_TASK, "赚钱", getTabIndex(TAG_TASK), R.drawable.ic_home_tab_task)
    val mineBarItem = BarItem(TAG_MINE, "我的", getTabIndex(TAG_MINE), R.drawable.ic_home_tab_mine)

    /**
     * Each of the four passes reads the same preference key again. A stored tag that matches no
     * tab leaves every tab unselected, including the video tab built as selected, so
     * getSelectedPage then returns null. Any method below that touches itemList triggers this
     * first read.
     */
    val itemList: List<BarItem> by lazy {
        val list = listOf(videoBarItem, liveBarItem, taskBarItem, mineBarItem)
        list.forEach {
            val defaultSelectedTag = SharedPreferencesUtils.getDefaultPrf()
                .getString(DEFAULT_SELECTED_TAB, TAG_VIDEO) ?: TAG_VIDEO
            KLog.i("MainBottomBarItems") {
                "defaultSelectedTag=$defaultSelectedTag"
            }
            if (it.tag == defaultSelectedTag) {
                it.isSelected = true
            } else {
                it.isSelected = false
            }
        }
        list
    }

    /**
     * After this call getSelectedPage returns null until some tab is selected again.
     */
    fun clearSelectStatus() {
        itemList.forEach {
            it.isSelected = false
        }
    }

    /**
     * 根据标签找到对应的bar item
     *
     * @param pageTag String
     * @return BarItem?
     */
    fun findPageFromTag(pageTag: String): BarItem? {
        // Tags are distinct, so at most one tab matches. An unknown tag returns null.
        itemList.forEach {
            if (it.tag == pageTag) {
                return it
            }
        }
        return null
    }

    /**
     * 获取当前所选中的page
     *
     * @return BarItem
     */
    fun getSelectedPage(): BarItem? {
        // Returns the first selected tab in list order. Nothing in this class stops several tabs
        // from being selected at once.
        itemList.forEach {
            if (it.isSelected) {
                return it
            }
        }
        return null
    }

    /**
     * showName takes the name for the current state. This also picks up any server names that
     * refreshTabBottom stored while showName was held during the refresh.
     */
    fun resetRefreshStatus() {
        itemList.forEach {
            //刷新状态结束后, 将展示的名称重置为当前状态对应的名称
            it.showName = it.name
            it.isInRefreshStatus = false
        }
    }

    /**
     * index must be in 0..3, otherwise itemList throws IndexOutOfBoundsException. The incoming
     * item's tag is not compared, so the caller decides which tab receives the values.
     */
    fun refreshTabBottom(index: Int, item: IMainTabItem) {
        val barItem = itemList[index]
        barItem.id = item.id
        barItem.urlIcon = item.urlIcon
        barItem.tabName = item.tabName
        barItem.subscript = item.subscript
        barItem.showRed = item.showRed
        barItem.selectUrlIcon = item.selectUrlIcon
        barItem.selectTabName = item.selectTabName
        barItem.selectSubscript = item.selectSubscript
        barItem.selectShowRed = item.selectShowRed
        barItem.showGif = item.showGif
        barItem.previewText = item.previewText
        barItem.barTopRightUrl = item.barTopRightUrl
        if (!barItem.isInRefreshStatus) {
            //没在刷新状态, 立即更新显示名称
            barItem.showName = barItem.name
        }
        reportBottomTabRedShow(barItem.tag, barItem.id, barItem.isInRefreshStatus)
    }

    override fun toString(): String {
        return "---videoBarItem=$videoBarItem" +
                " ,\n" +
                " ----- liveBarItem=$liveBarItem" +
                ",\n" +
                " ---- taskBarItem=$taskBarItem" +
                ", \n" +
                "----mineBarItem=$mineBarItem"
    }
}
