/*
 * Page contract for the live anchor tab. showList takes the row list and click handlers and
 * returns the adapter bound to it; the subscribe calls return a Boolean that the presenter stores
 * as its in-progress flag.
 */
package com.yy.live.module.program.view.anchorwork

import com.yy.framework.core.ui.dialog.OkCancelDialog
import com.yy.lite.bizapiwrapper.appbase.profile.anchor.IAnchorWorksPager

interface ILiveAnchorWorksPage : IAnchorWorksPager {
    fun showList(anchorWorkList: MutableList<AnchorWorkItemData>,
                 onVideoClicked: ((AnchorWorkItemData,Int) -> Unit),
                 onIconClick : ((Long) -> Unit),
                 onSubscribeBtnClick : ((Boolean) -> Unit),
                 onTrueLoveClicked: (Unit) -> Unit): AnchorListAdapter

    fun showDialog(dialog : OkCancelDialog)

    fun subscribeAnchor(uid : Long) : Boolean

    fun unSubscribeAnchor(uid : Long) : Boolean
}
