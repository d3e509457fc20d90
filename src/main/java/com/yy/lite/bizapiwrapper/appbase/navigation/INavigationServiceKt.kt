/*
 * Packs navigation arguments into Bundles and reads them back: each to… function creates a new
 * Bundle under fixed string keys, and a matching Bundle extension reads the same key. A writer and
 * its reader must use the same key string, and private keys keep both sides in this file. When a
 * key is missing, the getters fall back to null, an empty string, false or 0.
 */
@file:JvmName("INavigationServiceKt")

package com.yy.lite.bizapiwrapper.appbase.navigation

import android.os.Bundle
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem

//首页任务tab
const val KEY_HOME_TASK_TAB = "KEY_HOME_TASK_TAB"

/**
 * getString with a default gives null when the key is absent.
 */
fun Bundle.bundleGetHomeTaskTabURL() : String?{
    return getString(KEY_HOME_TASK_TAB, null)
}
fun toHomeTaskTabBundle(url: String): Bundle {
    val bundle = Bundle()
    bundle.putString(KEY_HOME_TASK_TAB, url)
    return bundle
}

/**
 * With no entry this returns "", so callers cannot tell a missing key from an empty biz.
 */
fun Bundle.getScrollToVideoBiz(): String {
    return getString("KEY_SCROLL_TO_VIDEO_BIZ", "")
}

/**
 * @param biz 传空，滚到推荐顶部
 */
fun toScrollToVideoBiz(biz: String?): Bundle {
    val bundle = Bundle()
    // The key is a literal rather than a constant, so this string and the one in
    // getScrollToVideoBiz must stay identical; for example, toScrollToVideoBiz(null) stores "",
    // and the getter then returns "".
    bundle.putString("KEY_SCROLL_TO_VIDEO_BIZ", biz ?: "")
    return bundle
}

const val KEY_SCROLL_TO_GUESS_YOU_LIKE_FROM_TASKCENTER = "KEY_SCROLL_TO_GUESS_YOU_LIKE_FROM_TASKCENTER"

/**
 * Returns false when the key is absent, the same as an explicit false.
 */
fun Bundle.getIsScrollToGuessYouLike(): Boolean {
    return getBoolean(KEY_SCROLL_TO_GUESS_YOU_LIKE_FROM_TASKCENTER, false)
}

fun toScrollToGuessYouLike(isScrollToGuessYouLike: Boolean): Bundle {
    val bundle = Bundle()
    bundle.putBoolean(KEY_SCROLL_TO_GUESS_YOU_LIKE_FROM_TASKCENTER, isScrollToGuessYouLike)
    return bundle
}

/**
 * Private, so only the two functions below can write or read this flag.
 */
private const val KEY_FEEDBACK_TAKE_PHOTO_SHOW_ALL_PHOTOS = "KEY_FEEDBACK_TAKE_PHOTO_SHOW_ALL_PHOTOS"

fun toFeedbackTakePhotoBundle(isShowAllPhotos: Boolean): Bundle {
    val bundle = Bundle()
    bundle.putBoolean(KEY_FEEDBACK_TAKE_PHOTO_SHOW_ALL_PHOTOS, isShowAllPhotos)
    return bundle
}

fun Bundle.getFeedbackTakePhotoIsShowAllPhotos(): Boolean {
    return getBoolean(KEY_FEEDBACK_TAKE_PHOTO_SHOW_ALL_PHOTOS, false)
}


//====  跳更多直播相关的start
private const val KEY_HOME_MORE_LIVING_MODULE_TYPE = "KEY_HOME_MORE_LIVING_MODULE_TYPE"
private const val KEY_HOME_MORE_LIVING_TITLE_INFO = "KEY_HOME_MORE_LIVING_TITLE_INFO"
private const val KEY_HOME_MORE_LIVING_NAV = "KEY_HOME_MORE_LIVING_NAV" // 一级导航
private const val KEY_HOME_MORE_LIVING_SUB_NAV = "KEY_HOME_MORE_LIVING_SUB_NAV" // 二级导航

/**
 * titleInfo goes in as a Serializable and both nav items as Parcelables; null arguments are stored
 * as null entries.
 */
fun toHomeMoreLivingBundle(moduleType: Int, titleInfo: CommonTitleInfo?, nav: LiveNavInfoItem?, subNav: LiveNavInfoItem?): Bundle {
    val bundle = Bundle()
    bundle.putInt(KEY_HOME_MORE_LIVING_MODULE_TYPE, moduleType)
    bundle.putSerializable(KEY_HOME_MORE_LIVING_TITLE_INFO, titleInfo)
    bundle.putParcelable(KEY_HOME_MORE_LIVING_NAV, nav)
    bundle.putParcelable(KEY_HOME_MORE_LIVING_SUB_NAV, subNav)
    return bundle
}

fun Bundle.getHomeMoreLivingModuleType(): Int {
    // A missing key gives moduleType 0.
    return getInt(KEY_HOME_MORE_LIVING_MODULE_TYPE, 0)
}

fun Bundle.getHomeMoreLivingTitleInfo(): CommonTitleInfo? {
    // The safe cast gives null when the entry is absent or of another type.
    return getSerializable(KEY_HOME_MORE_LIVING_TITLE_INFO) as? CommonTitleInfo
}

fun Bundle.getHomeMoreLivingNav(): LiveNavInfoItem? {
    return getParcelable(KEY_HOME_MORE_LIVING_NAV)
}

fun Bundle.getHomeMoreLivingSubNav(): LiveNavInfoItem? {
    return getParcelable(KEY_HOME_MORE_LIVING_SUB_NAV)
}
//====  跳更多直播相关的end


//====  跳分类直播列表页start
private const val KEY_HOME_LIVING_SUB_NAV_MORE_ITEM = "KEY_HOME_LIVING_SUB_NAV_MORE_ITEM"
private const val KEY_HOME_LIVING_SUB_NAV_MORE_POS = "KEY_HOME_LIVING_SUB_NAV_MORE_POS"

fun toHomeLivingSubNavMoreBundle(liveNavInfoItem:LiveNavInfoItem,pos: Int):Bundle{
    var bundle =Bundle()
    bundle.putParcelable(KEY_HOME_LIVING_SUB_NAV_MORE_ITEM,liveNavInfoItem)
    bundle.putInt(KEY_HOME_LIVING_SUB_NAV_MORE_POS,pos)
    return bundle
}

fun Bundle.getHomeLivingSubNavMoreItem(): LiveNavInfoItem{
    return getParcelable(KEY_HOME_LIVING_SUB_NAV_MORE_ITEM)
}

/**
 * A missing position gives 0, the same as the first item.
 */
fun Bundle.getHomeLivingSubNavMorePos(): Int{
    return getInt(KEY_HOME_LIVING_SUB_NAV_MORE_POS,0)
}
