/*
 * Looks up the four child views of one recent-account row once, when the holder is made; each
 * field is nullable and stays null if the inflated layout lacks that id.
 */
package com.yy.yylite.login.ui.recent

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.base.image.CircleImageView
import com.yy.yylite.login.R

class RecentAccountsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var icon :CircleImageView? = itemView.findViewById(R.id.mAccountIcon)  /*头像*/
    var nickName : TextView? = itemView.findViewById(R.id.mAccountNickName) /*昵称*/
    var loginTime : TextView? = itemView.findViewById(R.id.mAccountLoginTime) /*登录时间*/
    var thirdTypeText : TextView? = itemView.findViewById(R.id.mThirdLoginTypeText) /*第三方信息*/
}
