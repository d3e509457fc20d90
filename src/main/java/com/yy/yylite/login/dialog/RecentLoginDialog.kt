/*
 * Shows the saved recent accounts in a list and lets the user pick one or switch to phone-number
 * login. initView wires the switch button and, through getPhoneNum, builds the adapter from
 * presenter.getAccounts(). resetInputState redraws that adapter, so it must run after initView.
 * Tapping an account hides the list and the switch button through clearInput, then passes the
 * position to presenter.onErrorCode. showThirdLogin makes both visible again. handleLoginType
 * opens the YY account dialog or the phone-number dialog for a given origin type.
 */
package com.yy.yylite.login.dialog

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.appbase.ui.widget.BaseRecyclerViewAdapter
import com.yy.appbase.ui.widget.status.StatusRecyclerView
import com.yy.base.logger.KLog
import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.login.R
import com.yy.yylite.login.ui.recent.IRecentLoginPresenter
import com.yy.yylite.login.ui.recent.IRecentLoginWindow
import com.yy.yylite.login.ui.recent.RecentAccountsAdapter
import com.yy.yylite.login.ui.recent.RecentLoginPresenter
import satellite.yy.com.Satellite

@PresenterAttach(presenterClass = RecentLoginDialogPresenter::class)
class RecentLoginDialog : LoginDialog<IRecentLoginPresenter, IRecentLoginWindow>(), IRecentLoginWindow {
    private lateinit var mRoot: View
    /**
     * Assigned in getPhoneNum. Using it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mRecentAccountsAdapter: RecentAccountsAdapter
    override fun resetInputState() {
        KLog.i("RecentLoginPresenter") { "onUpdateAccounts! size:${presenter.getAccounts().size}" }
        mRecentAccountsAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRoot = inflater.inflate(R.layout.layout_recent_login_dialog, container, false)
        return mRoot

    }

    override fun initView() {
        initTitle(view?.findViewById<TextView>(R.id.mTitleBar), view?.findViewById<YYImageView>(R.id.mLoginBack))
        view?.findViewById<TextView>(R.id.mSwitchAccount)?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin","onclick sate!")
                // clicks within 250 ms of the previous one are ignored
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin","click abort!")
                    // The time is refreshed even on ignored taps, so after the first tap, any tap
                    // that comes within 250 ms of the one before it is dropped.
                    lastClickTime = System.currentTimeMillis()
                    return
                }
                val phoneNumLoginDialog = PhoneNumLoginDialog()
                // The phone dialog is given this dialog's own arguments Bundle, so it reads the
                // same argument values.
                phoneNumLoginDialog.arguments = this@RecentLoginDialog.arguments
                showSubDialog(phoneNumLoginDialog, "PhoneNumLoginDialog")
                lastClickTime = System.currentTimeMillis()
            }
        })
        getPhoneNum()
    }

    override fun clearInput() {
        super.clearInput()
        // requireView throws IllegalStateException when no view exists, for example after
        // onDestroyView.
        requireView().findViewById<StatusRecyclerView>(R.id.mRecyclerView).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.mSwitchAccount).visibility = View.INVISIBLE
    }

    override fun showThirdLogin() {
        super.showThirdLogin()
        requireView().findViewById<StatusRecyclerView>(R.id.mRecyclerView).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.mSwitchAccount).visibility = View.VISIBLE
    }

    private fun getPhoneNum() {
        mRecentAccountsAdapter = RecentAccountsAdapter(presenter.getAccounts())
        mRecentAccountsAdapter.onItemClickListener = (object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseRecyclerViewAdapter<*>, view: View, position: Int, id: Long) {
                // The list is hidden before the presenter gets the position, so it cannot be
                // tapped again in the meantime.
                clearInput()
                presenter.onErrorCode(position)
            }
        })
        requireView().findViewById<StatusRecyclerView>(R.id.mRecyclerView).adapter = mRecentAccountsAdapter
    }

    fun handleLoginType(originLoginType: RecentLoginPresenter.OriginLoginType) {
        when (originLoginType) {
            RecentLoginPresenter.OriginLoginType.YY -> {
                openYYAccountDialog()
            }
            RecentLoginPresenter.OriginLoginType.PHONE -> {
                // Unlike the switch button, this path gives the phone dialog no arguments. Any
                // other origin type does nothing.
                showSubDialog(PhoneNumLoginDialog(), "PhoneNumLoginDialog")
            }
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
