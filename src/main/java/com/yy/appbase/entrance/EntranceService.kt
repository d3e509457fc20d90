/*
 * Keeps the latest entrance item or content injection registered for each slot: user info card,
 * anchor tab, profile page, nearby entrance, and two injections. Each register call overwrites the
 * earlier value, and each getter returns that value. Only the nearby entrance registration does
 * more: it also sends a NotificationCenter update, so listeners learn whether a view is available.
 * The class is exposed under an ARouter path, so callers reach it through the router. Its init and
 * lazyInit hooks add no setup of their own.
 */
package com.yy.appbase.entrance

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.ui.widget.IContentInjection
import com.yy.appbase.ui.widget.IEntranceItem
import com.yy.appbase.ui.widget.INearByEntranceItem
import com.yy.base.logger.KLog
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.lite.bizapiwrapper.appbase.core.AppBaseNotificationDef
import com.yy.lite.bizapiwrapper.appbase.entrance.IHostEntranceService
import com.yy.lite.bizapiwrapper.appbase.entrance.event.NearByEntranceUpdateEventArgs

private const val TAG = "EntranceService"

@Route(path = "/appbase/EntranceService")
class EntranceService : IHostEntranceService {

    /**
     * Each slot holds one item. A later registration replaces the earlier one with no check and no
     * notice.
     */
    private var mAnchorTabItem: IEntranceItem? = null
    private var mProfilePageItem: IEntranceItem? = null
    private var mUserInfoCardItem: IEntranceItem? = null
    private var mNearByEntranceItem: INearByEntranceItem? = null

    /**
     * Injections follow the same last-one-wins rule as the entrance items.
     */
    private var mAnchorTabInfoInjection: IContentInjection? = null
    private var mUserInfoCardInjection: IContentInjection? = null


    /**
     * Apart from the default lazyInit, neither lifecycle hook does anything, so the slots start
     * empty.
     */
    override fun lazyInit() {
        super.lazyInit()
    }

    override fun registerUserInfoCardEntrance(item: IEntranceItem) {
        mUserInfoCardItem = item
    }

    /**
     * Each getter returns null until the matching register call has run.
     */
    override fun getUserInfoCardEntrance(): IEntranceItem? {
        return mUserInfoCardItem
    }

    override fun registerAnchorTabEntrance(item: IEntranceItem) {
        mAnchorTabItem = item
    }

    override fun getAnchorTabEntrance(): IEntranceItem? {
        return mAnchorTabItem
    }

    override fun registerProfilePageEntrance(item: IEntranceItem) {
        mProfilePageItem = item
    }

    override fun getProfilePageEntrance(): IEntranceItem? {
        return mProfilePageItem
    }

    override fun registerOrUpdateNearByEntrance(item: INearByEntranceItem) {
        KLog.i(TAG) { "registerOrUpdateNearByEntrance item = $item" }
        mNearByEntranceItem = item
        // Visibility depends only on whether the item has a view. An item with a null view is
        // still stored and broadcast with visible=false.
        val visible = item.getView() != null
        // The event carries both the flag and the view it was derived from, so receivers can show
        // or hide the entrance from one message.
        NotificationCenter.getInstance().sendNotification(Notification2.obtain(AppBaseNotificationDef.ON_NEARBY_ENTRANCE_UPDATE,
                NearByEntranceUpdateEventArgs(visible, item.getView())))
    }

    override fun getNearByEntrance(): INearByEntranceItem? {
       return mNearByEntranceItem
    }

    override fun registerAnchorTabInfoInjection(injection: IContentInjection) {
        mAnchorTabInfoInjection = injection
    }

    override fun registerUserInfoCardInjection(injection: IContentInjection) {
        mUserInfoCardInjection = injection
    }

    override fun getAnchorTabInfoInjection(): IContentInjection? {
        return mAnchorTabInfoInjection
    }

    override fun getUserInfoCardInjection(): IContentInjection? {
        return mUserInfoCardInjection
    }

    override fun init(context: Context?) {

    }
}
