/*
 * Declares what side-bar binders need from their host: item clicks, cash-ticket tip state, and
 * holder registration.
 */
package com.yy.yylite.module.my.ui.adapter

import com.yy.appbase.ui.widget.ISideBarItem
import com.yy.yylite.module.multiline.IMultiLinePresenter

interface SideBarListCallBack :IMultiLinePresenter{
    fun onItemClick(item:ISideBarItem)
    var showCashTicketTip:Boolean;
    var inviteCashTip:String;
    var forceHideTip:Boolean;
    fun regsitHolder(callBack:HolderCallBack);
}
