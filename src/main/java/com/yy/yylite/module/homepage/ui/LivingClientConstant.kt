/*
 * Helpers for the home live lists. They turn viewer counts and start times into short display
 * text, look up a nav biz's display name and test module and item type codes. They also style a
 * list item's tag TextView: setLiveTagFromTagStyle picks a background and left icon per style and
 * hands the shared text, background and padding work to setLiveTagText.
 */
package com.yy.yylite.module.homepage.ui

import android.content.Context
import android.text.TextUtils
import android.text.format.Time
import android.view.View
import android.widget.TextView

import com.yy.base.utils.DateFormatUtils
import com.yy.base.utils.FP
import com.yy.base.utils.ScreenUtils
import com.yy.yylite.R
import com.yy.yylite.module.homepage.model.HomeLivingNavsModel
import com.yy.yylite.module.homepage.model.livedata.HomeItemInfo

import java.util.Date

object LivingClientConstant {

    /**
     * 直播形式，单人视频
     */
    const val TAG_TYPE_SHOW_BIZ = 1

    /**
     * 直播形式，娱乐直播
     */
    const val TAG_TYPE_SHOW_LIVE = 2

    /**
     * 600000 ms. convertTime shows an item from today that starts sooner than this, or has already
     * started, with the fixed label instead of a clock time.
     */
    private var TEN_MINUTES = (10 * 60 * 1000).toLong()

    //直播列表从导航跳转
    const val LIVE_MORE = "livemore"

    /**
     * 点击订阅按钮跳转我的订阅列表
     */
    const val MY_SUBSCRIBE_LIST = "my_subscribe_list"



    const val VERIFY_DEFAULT = 0       //普通用户没有认证
    const val VERIFY_OFFICIAL = 10     //官方认证
    const val VERIFY_PERSONAL = 1      //个人认证 即大v

    /**
     * 数字对应显示w
     * @param count
     * @return
     */
    fun formatCount(count: Long): String {
        // Below 10000 the count is shown as is, negatives included. Otherwise it shows the whole
        // ten-thousands, then the thousands digit, both truncated: 123456 gives 12 and 123 - 120 =
        // 3, so 12.3w; 19999 gives 1.9w, not rounded up.
        return if (count < 10000) {
            count.toString()
        } else {
            "${(count / 10000)}.${(count / 1000 - (count / 10000 * 10))}w"
        }
    }

    /**
     * 直播时间返回
     *
     * @param predictTime
     * @return
     */
    fun convertTime(predictTime: Long): String {
        // One Time instance is reused: the start time's year, month and day are read out first,
        // then it is set to now for the comparison.
        val time = Time()
        time.set(predictTime)
        val year = time.year
        val mouth = time.month
        val day = time.monthDay
        val currentTime = System.currentTimeMillis()
        time.set(currentTime)
        return if (year == time.year && mouth == time.month) {
            if (day == time.monthDay) {
                // Only items on today's date reach here. A start already past makes the difference
                // negative, so it also gets the fixed label.
                if (predictTime - currentTime < TEN_MINUTES) {
                    "即将开始"
                } else {
                    "今天  " + DateFormatUtils.dateToString(Date(predictTime), "HH:mm")
                }
            } else {
                DateFormatUtils.dateToString(Date(predictTime), "M月d日 HH:mm")
            }
        } else {
            // Any other month or year gets the same month-day format as another day this month,
            // with no year shown.
            DateFormatUtils.dateToString(Date(predictTime), "M月d日 HH:mm")
        }
    }


    /**
     * Falls back to the default name when biz is null or empty, when the tab name table is null,
     * or when biz has no entry in it.
     */
    fun getNavBizName(biz: String?):String {
        var nav = "其他"
        val tabNames = HomeLivingNavsModel.TabBizName.INSTANCE.getTabBizName()
        if (FP.empty(biz) || tabNames == null) {
            return nav
        }
        tabNames.get(biz)?.let {
            nav = it
        }
        return nav
    }

    fun isSilpMoudleType(moduleType:Int) :Boolean{
        return moduleType == 1118
    }

    fun isLivingModuleType(moduleType:Int) :Boolean{
        return moduleType == 1005
    }
    fun isLivingType(type:Int) :Boolean{
        return type == 8 || type == 1 || type == 4
    }

    /**
     * Exact, case-sensitive match.
     */
    fun isIndexBiz(biz: String) :Boolean {
        return "index" == biz
    }


    fun setLiveTagFromTagStyle(mContext: Context, liveTag: TextView?, itemInfo: HomeItemInfo) {
        if (null == liveTag) return
        val tagStyle = itemInfo.tagStyle
        // An empty tag hides the view whatever its style.
        if (TextUtils.isEmpty(itemInfo.tag)) {
            liveTag.visibility = View.GONE
            return
        }
        when (tagStyle) {
            // Style 2 uses the red background, and 3 and 4 add a left icon. Style 1 and any other
            // nonzero style get the plain yellow tag. The styles without an icon clear the
            // compound drawables, so a view styled 3 or 4 earlier does not keep its icon.
            0 -> liveTag.visibility = View.GONE
            1 -> {
                setLiveTagText(mContext, liveTag, itemInfo, R.drawable.home_item_yellow_tag)
                liveTag.setTextColor(mContext.resources.getColor(R.color.color_white))
                liveTag.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            2 -> {
                setLiveTagText(mContext, liveTag, itemInfo, R.drawable.home_btn_red_tag)
                liveTag.setTextColor(mContext.resources.getColor(R.color.color_white))
                liveTag.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            3 -> {
                setLiveTagText(mContext, liveTag, itemInfo, R.drawable.home_item_yellow_tag)
                liveTag.setTextColor(mContext.resources.getColor(R.color.color_white))
                liveTag.setCompoundDrawablesWithIntrinsicBounds(mContext.resources.getDrawable(R.drawable.home_btn_hot), null, null, null)
            }
            4 -> {
                setLiveTagText(mContext, liveTag, itemInfo, R.drawable.home_item_yellow_tag)
                liveTag.setTextColor(mContext.resources.getColor(R.color.color_white))
                liveTag.setCompoundDrawablesWithIntrinsicBounds(mContext.resources.getDrawable(R.drawable.ic_onepiece_official), null, null, null)
            }
            else -> {
                setLiveTagText(mContext, liveTag, itemInfo, R.drawable.home_item_yellow_tag)
                liveTag.setTextColor(mContext.resources.getColor(R.color.color_white))
                liveTag.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }
    }

    private fun setLiveTagText(mContext: Context, liveTag: TextView, itemInfo: HomeItemInfo, backgroundId: Int) {
        // Made visible again in case an earlier call hid this view.
        liveTag.visibility = View.VISIBLE
        liveTag.text = itemInfo.tag
        liveTag.setBackgroundResource(backgroundId)
        liveTag.compoundDrawablePadding = ScreenUtils.getInstance().dip2px(2)
        // Padding is set after the background, since setting a background resource can replace the
        // view's padding with the drawable's own.
        val left = mContext.resources.getDimension(R.dimen.home_living_tag_left).toInt()
        val right = mContext.resources.getDimension(R.dimen.home_living_tag_right).toInt()
        val top = mContext.resources.getDimension(R.dimen.home_living_tag_top).toInt()
        val bottom = mContext.resources.getDimension(R.dimen.home_living_tag_bottom).toInt()
        liveTag.setPadding(left, top, right, bottom)
    }
}
