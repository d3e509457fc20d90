/*
 * Binds stored accounts to recent-login rows, each showing an avatar, the last login time, the
 * nickname and a badge naming how the account first signed in. The base adapter sizes the list
 * through onGetDataItemCount and routes creation and binding through onCreateDataViewHolder and
 * onBindDataViewHolder. Those methods build and fill RecentAccountsViewHolder rows from the
 * accounts list.
 */
package com.yy.yylite.login.ui.recent

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.ui.widget.BaseRecyclerViewAdapter
import com.yy.base.imageloader.ImageConfig
import com.yy.base.utils.TimeUtils
import com.yy.lite.bizapiwrapper.appbase.auth.MyAccountInfo
import com.yy.lite.bizapiwrapper.appbase.login.LoginType
import com.yy.lite.bizapiwrapper.appbase.login.ThirdType
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory
import com.yy.lite.bizapiwrapper.base.extension.safeToInt
import com.yy.yylite.login.R

/**
 * 最近登录账号列表的适配器
 */
class RecentAccountsAdapter(mAccounts: List<MyAccountInfo>) : BaseRecyclerViewAdapter<RecyclerView.ViewHolder>() {
    /**
     * Public and replaceable; positions index straight into this list, so rows show a new list
     * only once they are bound again.
     */
    var accounts: List<MyAccountInfo> = mAccounts

    override fun onBindDataViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateDataViewHolder only makes RecentAccountsViewHolder rows.
        bindAccount(viewHolder as RecentAccountsViewHolder, position)
    }

    override fun onGetDataItemCount(): Int {
        return accounts.size
    }

    @SuppressLint("SetTextI18n")
    fun bindAccount(holder: RecentAccountsViewHolder, adapterPosition: Int) {
        //User的账号信息

        val account = accounts[adapterPosition]

        // reserve1 is parsed as an int, with -1 as the fallback when it is not a number.
        FaceHelperFactory.loadFace(account.iconUrl, account.reserve1.safeToInt(-1),
                FaceHelperFactory.FaceType.FriendFace, holder.icon, ImageConfig.defaultImageConfig(), 0)
        holder.loginTime?.text = "上次登录：${TimeUtils.getTimeStringFromMillis(account.loginTime, "%04d-%02d-%02d %02d:%02d")}"

        holder.nickName?.text = account.nickname
        // Keep the badge's own background so a recycled holder gets it back for known types.
        holder.thirdTypeText?.let { badge ->
            if (badge.tag == null) badge.tag = badge.background
            (badge.tag as? Drawable)?.let { badge.setBackgroundDrawable(it) }
        }
        // Phone and third-party MOBILE both read as phone login, and Passport and YY share one
        // label. Any other type gets empty text and no background; the tag restore above puts the
        // background back on the next bind of a known type.
        holder.thirdTypeText?.text = when (account.originLoginType) {
            LoginType.Phone -> {
                "手机登录"
            }
            LoginType.Passport, LoginType.YY -> "YY号登录"
            LoginType.ThirParty -> {
                //第三方登录结果（包括QQ，微信，新浪）
                when (account.thirdPartyType) {
                    ThirdType.QQ -> "QQ登录"
                    ThirdType.SINA -> "微博登录"
                    ThirdType.WECHAT -> "微信登录"
                    ThirdType.MOBILE -> "手机登录"
                    else -> {
                        holder.thirdTypeText?.setBackgroundDrawable(null)
                        ""
                    }
                }
            }

            else -> {
                holder.thirdTypeText?.setBackgroundDrawable(null)
                ""
            }
        }

    }

    /**
     * Inflates with attachToRoot false so the RecyclerView attaches the row itself.
     */
    fun createAccountViewHolder(group: ViewGroup?, viewType: Int): RecentAccountsViewHolder {
        val contentView: View = LayoutInflater.from(group?.context).inflate(R.layout.item_recent_account, group, false)
        return RecentAccountsViewHolder(contentView)
    }

    override fun onCreateDataViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return createAccountViewHolder(group, viewType)
    }

}
