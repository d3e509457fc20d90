package com.yy.lite.bizapiwrapper.appbase.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.lite.bizapiwrapper.appbase.web.RightBtnInfo

interface ICommonTitle {

    /**
     * Both inflater and container are nullable, but a non-null View is always returned.
     */
    fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?): View

    /**
     * will clear all item
     */
    fun clearTitle()

    /**
     * 启用右上角关闭按钮，这个时候背景建议使用黑色
     */
    fun enableClose(btnShow: Boolean, listener: View.OnClickListener)

    /**
     * Add the right btn,分为以下两大类
     * 1. identifier > 0的，小于九的表示是通用类，除去三方分享，每个模块只有一个，模块登录了再替换，包含三方登录，邮箱登录，微信登录，以及一般的功能性按钮
     * 默认id大于10提前写住用于通用按钮的数值
     * value = 1, identifier = 1,用于表示系统默认类型，如设置
     * value = 2, identifier = 2,用于表示直播购物车，按钮端写好
     * value = 3, identifier = 3,用于表示游戏主播，服务端可以替换图标和地址,
     * value = 4, identifier = 4,用于表示个人主页
     * value = 5, identifier = 5,用于表示开播
     * value = 6, identifier = 6,用于表示开播,之所以多加一个，是因为设置变的宠家用
     * value = 7, identifier =  7,用于表示应用内设置按钮如登录后的编辑按钮
     * value = 8, identifier = 8,用于红包
     * value = 9, identifier = 9,用于剩余分享，一直都是分享，同时按钮动画刷新，按钮会变色
     */
    fun addNewRightBtn(info: RightBtnInfo?, listener: View.OnClickListener?)

    /**
     *Add the right btn
     *
     * @param drawableWidth 这个是给完全用户自定义区域使用的,当前右侧图标的最大值
     */
    fun addNewRightBtn(info: RightBtnInfo?, listener: View.OnClickListener?, drawableWidth: Int)

    /**
     * 更新按钮状态
     */
    fun updateBtnCheckedState(view: View?, info: RightBtnInfo?)

    /**
     * 更新按钮状态
     */
    fun updateBtnCheckedState(view: View?, info: RightBtnInfo?, changeSelected: Boolean)

    /**
     *Add the right btn
     */
    fun addRightBtn(info: RightBtnInfo?, listener: View.OnClickListener?, vararg textSize: Float)

    /**
     * 控制标题上是否显示后退按钮
     */
    fun showBack(show: Boolean)

    /**
     * 置空左侧按钮容器，并且加载url
     *
     * @param url
     */
    fun addLeftButtonWithImageUlr(url: String?)

    /**
     * 添加首页header中左边的图片按钮
     *
     * @param imgRes
     */
    fun addLeftButtonWithImageRes(imgRes: Int)

    /**
     * 更新底标
     *
     * @param id
     * @param badge
     */
    fun updateMsgStatus(id: Int, badge: String?)

    /**
     * 动态设置右上角需要显示按钮的数量
     *
     * @param subSize
     */
    fun setRightContainerWidth(subSize: Int)

    /**
     * 在右侧添加加载url图片的按钮
     */
    fun addRightButtonWithImageUlr(url: String?, clickListener: View.OnClickListener?)

    /**
     * 设置返回键的监听，如果不想修改的话，将会采用默认的，finish acticity
     *
     * @param listener
     */
    fun setBackListener(listener: View.OnClickListener)


    /**
     * Takes a resource id, unlike setTitleText.
     */
    fun setTitleImage(resId: Int)

    /**
     * 设置标题
     *
     * @param title
     */
    fun setTitleText(title: String)

    /**
     * 设置标题的字体颜色
     *
     * @param color
     */
    fun setTitleTextColor(color: Int)

    /**
     * 隐藏标题的字
     */
    fun hideTitleText()

    /**
     * 显示标题的字
     *
     */
    fun showTitleText()

    /**
     * 设置标题的背景颜色
     *
     * @param color
     */
    fun setMyBackground(color: Int)

    /**
     * 设置标题的背景颜色
     *
     * @param color
     */
    fun setMyBackgroundWithDivider(color: Int)

    //隐藏或者显示分隔线
    fun setDividerVisibility(visible: Boolean)

    //设置分隔线颜色
    fun setDeviderColor(color: Int)

    //设置返回按钮的图标
    fun setBackIcon(iconId: Int)

    //设置返回键是否可用
    fun setBackBtnEnableState(enableState: Boolean)

    /**
     * @param flag:
     * flag = 1 通用黑
     * flag = 2 主页黑
     * flag = 3 用户页(浅黑搜索按钮)
     * flag = 4 灰色
     * flag = 5 白色
     * flag = 6 粉红色
     * flag = 7 主页黄
     * flag = 8 主页蓝紫色
     * flag = 9 主页紫色
     */
    fun setBackBtnState(flag: Int)

    /**
     * The view id is the identifier shifted left by two bits, which multiplies it by four:
     * identifier 3 gives 12 and identifier 9 gives 36. Identifiers that differ only in their top
     * two bits produce the same id.
     */
    fun createBtnId(info: RightBtnInfo): Int {
        return info.identifier shl 2
    }
}
