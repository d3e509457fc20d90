/*
 * Provides a vertical two-tab container: two tab labels, a two-page pager and a noble entrance
 * label, inflated from one layout. Content views are supplied through
 * setLeftContentView/setRightContentView, which store them in the adapter's two slots and keep
 * references so that views implementing IViewLifeCycle get lifecycle calls. They get onCreate when
 * set, onShow/onHide when setSelectTab switches tabs, and onDestroy when this view is detached.
 * setSelectTab also updates the labels' selected state and the pager page, and shows the noble
 * entrance only on the right tab. Clicking that entrance opens a web page or a login prompt.
 */
package com.yy.live.base.widget.tabView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.yy.appbase.ui.widget.LiveTwoTabViewPage
import com.yy.base.memoryrecycle.views.IViewLifeCycle
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.base.memoryrecycle.views.YYRelativeLayout
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.lite.bizapiwrapper.appbase.service.ILiteWebService
import com.yy.lite.bizapiwrapper.appbase.service.ILoginService
import com.yy.lite.plugin.live.R
import com.yy.live.PluginServiceManager
import com.yy.live.module.noble.NobleModel

class TwoTabView : YYLinearLayout {
    enum class TAB {
        LEFT, RIGHT
    }

    /**
     * Assigned in every constructor, so it is never null after construction despite its nullable
     * type.
     */
    private val mAdapter: CoupleViewPageAdapter?
    fun setTabClickedListener(listener: ITabClickedListener) {
        mTabClickedListener = listener
    }

    /**
     * Until a listener is set, tab clicks still switch tabs but notify no one.
     */
    private var mTabClickedListener: ITabClickedListener? = null
    /**
     * Null until the matching setter runs, so lifecycle calls made earlier reach nothing.
     */
    private var leftView: View? = null
    private var rightView: View? = null

    /**
     * All three constructors repeat the same setup, so any change must be made in each. The
     * adapter must be attached before setSelectTab, which moves the pager.
     */
    constructor(context: Context?) : super(context) {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_double_tab_view, this, true)
        mAdapter = CoupleViewPageAdapter(getContext())
        val mCoupleViewPage: LiveTwoTabViewPage = findViewById(R.id.mLiveCoupleViewPage)
        mCoupleViewPage.setAdapter(mAdapter)
        // At this point no content views are stored, so this only sets the label states, pager
        // page 0 and hides the noble entrance.
        setSelectTab(TAB.LEFT)
        // The tab is switched before the listener is called, so the listener sees the new
        // selection.
        findViewById<TextView>(R.id.mLeftTab).setOnClickListener(View.OnClickListener { v ->
            setSelectTab(TAB.LEFT)
            if (mTabClickedListener != null) {
                mTabClickedListener!!.onClicked(findViewById<TextView>(R.id.mLeftTab), TAB.LEFT)
            }
        })
        findViewById<TextView>(R.id.mRightTab).setOnClickListener(View.OnClickListener { v ->
            setSelectTab(TAB.RIGHT)
            if (mTabClickedListener != null) {
                mTabClickedListener!!.onClicked(findViewById<TextView>(R.id.mRightTab), TAB.RIGHT)
            }
        })
        // Looked up as nullable, so a layout without this label just skips the click handler.
        val nobleEntranceView = findViewById<TextView>(R.id.mNobleEntranceTv)
        nobleEntranceView?.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                goToNoble()
            }
        })
    }

    /**
     * Same setup as the single-argument constructor.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_double_tab_view, this, true)
        mAdapter = CoupleViewPageAdapter(getContext())
        val mCoupleViewPage: LiveTwoTabViewPage = findViewById(R.id.mLiveCoupleViewPage)
        mCoupleViewPage.setAdapter(mAdapter)
        setSelectTab(TAB.LEFT)
        findViewById<TextView>(R.id.mLeftTab).setOnClickListener(View.OnClickListener { v ->
            setSelectTab(TAB.LEFT)
            if (mTabClickedListener != null) {
                mTabClickedListener!!.onClicked(findViewById<TextView>(R.id.mLeftTab), TAB.LEFT)
            }
        })
        findViewById<TextView>(R.id.mRightTab).setOnClickListener(View.OnClickListener { v ->
            setSelectTab(TAB.RIGHT)
            if (mTabClickedListener != null) {
                mTabClickedListener!!.onClicked(findViewById<TextView>(R.id.mRightTab), TAB.RIGHT)
            }
        })
        val nobleEntranceView = findViewById<TextView>(R.id.mNobleEntranceTv)
        nobleEntranceView?.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                goToNoble()
            }
        })
    }

    /**
     * Same setup as the single-argument constructor.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = LinearLayout.VERTICAL
        LayoutInflater.from(getContext()).inflate(R.layout.live_layout_double_tab_view, this, true)
        mAdapter = CoupleViewPageAdapter(getContext())
        val mCoupleViewPage: LiveTwoTabViewPage = findViewById(R.id.mLiveCoupleViewPage)
        mCoupleViewPage.setAdapter(mAdapter)
        setSelectTab(TAB.LEFT)
        findViewById<TextView>(R.id.mLeftTab).setOnClickListener(View.OnClickListener { v ->
            setSelectTab(TAB.LEFT)
            if (mTabClickedListener != null) {
                mTabClickedListener!!.onClicked(findViewById<TextView>(R.id.mLeftTab), TAB.LEFT)
            }
        })
        findViewById<TextView>(R.id.mRightTab).setOnClickListener(View.OnClickListener { v ->
            setSelectTab(TAB.RIGHT)
            if (mTabClickedListener != null) {
                mTabClickedListener!!.onClicked(findViewById<TextView>(R.id.mRightTab), TAB.RIGHT)
            }
        })
        val nobleEntranceView = findViewById<TextView>(R.id.mNobleEntranceTv)
        nobleEntranceView?.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                goToNoble()
            }
        })
    }

    /**
     * A logged-in user with a noble level above 0 gets the user page and other logged-in users get
     * the description page. Anyone not logged in gets the login popup. If the needed service is
     * null, nothing happens.
     */
    internal fun goToNoble() {
        if (LoginUtil.isLogined()) {
            var url: String = UriProvider.NOBLE_INFO_DESCRIPTION_URL
            if (NobleModel.instance.getLoginAccountNobleLevel(LoginUtil.getUid()) > 0) {
                url = UriProvider.NOBLE_INFO_USER_URL
            }
            val liteWebService: ILiteWebService? = PluginServiceManager.liteWebService
            liteWebService?.loadUrl(url, "")
        } else {
            val loginService: ILoginService? = PluginServiceManager.loginService
            loginService?.showLoginPopupDialog()
        }
    }

    /**
     * Adds to the title layout each call with no duplicate check; the platform rejects a view that
     * already has a parent.
     */
    fun addExtractViewToTitleLayout(view: View) {
        val mViewPageTitleLayout = findViewById<YYRelativeLayout>(R.id.mViewPageTitleLayout)
        mViewPageTitleLayout.addView(view)
    }

    fun removeExtractViewFromTitleLayout(view: View) {
        val mViewPageTitleLayout = findViewById<YYRelativeLayout>(R.id.mViewPageTitleLayout)
        mViewPageTitleLayout.removeView(view)
    }

    /**
     * Tab LEFT maps to pager page 0 and RIGHT to page 1, matching the adapter's slots. There is no
     * check against the current tab, so selecting the same tab again repeats onShow/onHide.
     */
    fun setSelectTab(tab: TAB) {
        when (tab) {
            TAB.LEFT -> {
                findViewById<TextView>(R.id.mLeftTab).isSelected = true
                findViewById<TextView>(R.id.mRightTab).isSelected = false
                findViewById<LiveTwoTabViewPage>(R.id.mLiveCoupleViewPage).setCurrentItem(0, true)
                // Views that do not implement IViewLifeCycle, or are still null, get no call.
                val leftVC = if (leftView is IViewLifeCycle) leftView as IViewLifeCycle? else null
                leftVC?.onShow()
                val rightVC = if (rightView is IViewLifeCycle) rightView as IViewLifeCycle? else null
                rightVC?.onHide()
                val nobleEntranceView: TextView? = findViewById(R.id.mNobleEntranceTv)
                nobleEntranceView?.setVisibility(View.GONE)
            }
            TAB.RIGHT -> {
                findViewById<TextView>(R.id.mLeftTab).isSelected = false
                findViewById<TextView>(R.id.mRightTab).isSelected = true
                findViewById<LiveTwoTabViewPage>(R.id.mLiveCoupleViewPage).setCurrentItem(1, true)
                val leftVC = if (leftView is IViewLifeCycle) leftView as IViewLifeCycle? else null
                leftVC?.onHide()
                val rightVC = if (rightView is IViewLifeCycle) rightView as IViewLifeCycle? else null
                rightVC?.onShow()
                val nobleEntranceView: TextView? = findViewById(R.id.mNobleEntranceTv)
                nobleEntranceView?.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * onCreate runs when the view is set, but onShow arrives only on the next setSelectTab(LEFT),
     * even if the left tab is already selected.
     */
    fun setLeftContentView(title: String, view: View) {
        findViewById<TextView>(R.id.mLeftTab).setText(title)
        mAdapter?.setLeftContentView(view)
        leftView = view
        val vc = leftView
        (if (vc is IViewLifeCycle) leftView as IViewLifeCycle? else null)?.onCreate()
    }

    fun setRightContentView(title: String, view: View) {
        findViewById<TextView>(R.id.mRightTab).setText(title)
        mAdapter?.setRightContentView(view)
        rightView = view
        val vc = rightView
        (if (vc is IViewLifeCycle) rightView as IViewLifeCycle? else null)?.onCreate()
    }

    /**
     * Both content views get onDestroy on every detach; nothing here calls onCreate again on
     * reattach.
     */
    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val leftVC = if (leftView is IViewLifeCycle) leftView as IViewLifeCycle? else null
        leftVC?.onDestroy()
        val rightVC = if (rightView is IViewLifeCycle) rightView as IViewLifeCycle? else null
        rightVC?.onDestroy()
    }

    /**
     * tab点击事件
     */
    interface ITabClickedListener {
        /**
         * Receives the clicked tab label and which tab it is, after the selection has already
         * changed.
         */
        fun onClicked(view: View, tab: TAB)
    }

    /**
     * A fixed two-page adapter whose pages are the content views themselves.
     */
    class CoupleViewPageAdapter(private val context: Context?) : PagerAdapter() {
        /**
         * Slot 0 holds the left content and slot 1 the right; empty slots stay null.
         */
        private val mViews = arrayOfNulls<View>(2)
        fun setLeftContentView(view: View) {
            mViews[0] = view
            // Makes the pager ask getItemPosition about its current pages, so a replaced view gets
            // swapped out.
            notifyDataSetChanged()
        }

        fun setRightContentView(view: View) {
            mViews[1] = view
            notifyDataSetChanged()
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        /**
         * Always 2, even before any content is set.
         */
        override fun getCount(): Int {
            return mViews.size
        }

        /**
         * A view still in a slot keeps its index; anything else gets POSITION_NONE and is rebuilt.
         * For example, after a blank placeholder fills slot 0, setting view A in slot 0 makes the
         * placeholder return POSITION_NONE, so the pager calls instantiateItem(0) and gets A.
         */
        override fun getItemPosition(`object`: Any): Int {
            val index = mViews.indexOf(`object` as? View)
            return if (index >= 0) index else PagerAdapter.POSITION_NONE
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Positions outside 0..1 are treated like an empty slot.
            val view = if (position < 0 || position >= mViews.size) null else mViews[position]
            // An empty slot shows a blank View, which is replaced once real content is set.
            val finalView: View = view ?: View(context)
            container.addView(finalView)
            return finalView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View?)
        }

    }
}
