/*
 * Shows a list of recently used accounts whose data and tap handling come from the attached
 * presenter. initView sets up the back button and the switch-account button, then calls
 * setupLayoutListeners, which builds the adapter from presenter.getAccounts(). initView must
 * therefore run before resetInputState, which uses that lateinit adapter. Tapping a row hides the
 * list and the switch button through clearInput and passes the row index to the presenter.
 * showThirdLogin makes both visible again.
 */
package com.yy.yylite.login.ui.recent

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.appbase.ui.widget.BaseRecyclerViewAdapter
import com.yy.appbase.ui.widget.YYSmartRefreshLayout
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.appbase.ui.widget.status.StatusRecyclerView
import com.yy.base.logger.KLog
import com.yy.yylite.annotation.PresenterAttach
import com.yy.yylite.login.R
import com.yy.yylite.login.ui.LoginWindow
import satellite.yy.com.Satellite

@PresenterAttach(presenterClass = RecentLoginPresenter::class)
class RecentLoginWindow : LoginWindow<IRecentLoginPresenter, IRecentLoginWindow>(), IRecentLoginWindow {

    /**
     * Created once in setupLayoutListeners. resetInputState only calls notifyDataSetChanged on it
     * and never rebuilds it.
     */
    private lateinit var recentAdapter: RecentAccountsAdapter
    private lateinit var rootView2: View

    /**
     * Logs the presenter's current account count, then asks the adapter to redraw all rows.
     */
    override fun resetInputState() {
        KLog.i(TAG) { "onUpdateAccounts! size:" + presenter.getAccounts().size }
        recentAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // attachToRoot is false, so the inflated layout is returned for the fragment host to
        // attach.
        rootView2 = inflater.inflate(R.layout.layout_recent_login_window, container, false)
        return rootView2
    }

    override fun initView() {
        // lastClickTime is updated on every tap, whether it is dropped or not. For example, taps
        // at 0, 200 and 400 ms call finish() only once, at 0.
        requireView().findViewById<SimpleTitleBar>(R.id.mTitleBar).setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
            // Ignores repeated clicks within 250 ms
            private var lastClickTime: Long = 0
            // Tracking runs before the time check, so dropped taps are tracked too.
            override fun onClick(view: View) { Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                    } else
                { finish() }
                lastClickTime = System.currentTimeMillis() } })
        requireView().findViewById<SimpleTitleBar>(R.id.mTitleBar).setTitlte("近期登录过的账号")
        // Creates recentAdapter. A resetInputState call before this line would hit an
        // uninitialized lateinit and throw.
        setupLayoutListeners()
        requireView().findViewById<TextView>(R.id.mSwitchAccount).setOnClickListener(object : View.OnClickListener {
            // Ignores repeated clicks within 250 ms
            private var lastClickTime: Long = 0
            override fun onClick(view: View) { Satellite.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                    } else
                { presenter.startLoginWithFlag(activity, true) }
                lastClickTime = System.currentTimeMillis() } })
    }

    /**
     * Runs the base clearing first. It then hides the list and switch button with INVISIBLE, so
     * they keep their layout space. showThirdLogin undoes this.
     */
    override fun clearInput() {
        super.clearInput()
        requireView().findViewById<YYSmartRefreshLayout>(R.id.mRefreshLayout).setVisibility(View.INVISIBLE)
        requireView().findViewById<TextView>(R.id.mSwitchAccount).setVisibility(View.INVISIBLE)
    }

    /**
     * Runs the base version, then shows the list and switch button that clearInput hid.
     */
    override fun showThirdLogin() {
        super.showThirdLogin()
        requireView().findViewById<YYSmartRefreshLayout>(R.id.mRefreshLayout).setVisibility(View.VISIBLE)
        requireView().findViewById<TextView>(R.id.mSwitchAccount).setVisibility(View.VISIBLE)
    }
    override fun onResume() {
        super.onResume()
    }

    private fun setupLayoutListeners() {
        // Pull-to-refresh and load-more are both off, so the list only shows presenter.getAccounts().
        requireView().findViewById<YYSmartRefreshLayout>(R.id.mRefreshLayout).setEnableRefresh(false)
        requireView().findViewById<YYSmartRefreshLayout>(R.id.mRefreshLayout).setEnableLoadmore(false)
        // The adapter gets the list that presenter.getAccounts() returns at this moment. Click
        // positions below index into it.
        recentAdapter = RecentAccountsAdapter(presenter.getAccounts())
        recentAdapter.onItemClickListener = (object : BaseRecyclerViewAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseRecyclerViewAdapter<*>, view: View, position: Int, id: Long) {
                // The list is hidden before the presenter is called. The row index goes through
                // unchanged, so the third row sends 2.
                clearInput()
                presenter.onErrorCode(position)
            }
        })
        requireView().findViewById<StatusRecyclerView>(R.id.mRecyclerView).setAdapter(recentAdapter)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
