/*
 * Fragment that stacks a title bar above a NobleComponent in a white vertical layout, with
 * NoblePagePresenter attached. onCreateView builds both views, and initView then sets the title
 * and a back button that finishes the fragment. onResume and onPause pass visibility to the
 * component as onShow and onHide. When the view is destroyed, the component's own presenter is
 * destroyed as well.
 */
package com.yy.live.module.noble

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.lite.plugin.live.R
import com.yy.live.module.noble.view.NobleComponent
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach

/**
 * Description：Noble Window
 */
@LaunchMode(1)
@PresenterAttach(presenterClass = NoblePagePresenter::class)
class NoblePageWindow : BaseFragment<INoblePageWindowPresenter, INoblePageWindowView>() {

    /**
     * Created in onCreateView and null before that, so later calls use safe calls.
     */
    private var mNobleComponent: NobleComponent? = null
    var mTitleBar: SimpleTitleBar? = null

    /**
     * lifecycle
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val content = YYLinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setBackgroundColor(Color.WHITE)

        mTitleBar = SimpleTitleBar(context)
        // The title bar height comes from a dimension resource, truncated to whole pixels.
        val topHeaderHeight = resources.getDimension(R.dimen.top_header_height).toInt()
        val titleLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topHeaderHeight)

        // Needs a context and a NoblePagePresenter as presenter; otherwise the !! throws.
        mNobleComponent = NobleComponent(context!!, (presenter as? NoblePagePresenter)?.getBaseEnv()!!)
        val contentLp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        content.addView(mTitleBar, titleLp)
        content.addView(mNobleComponent, contentLp)

        return content
    }

    override fun initView() {

        // Runs after onCreateView, which created mTitleBar.
        mTitleBar?.setTitlte(resources.getString(R.string.channel_noble_list))
        mTitleBar?.setLeftBtn(R.drawable.icon_nav_back, View.OnClickListener { finish() })

    }

    override fun onResume() {
        super.onResume()
        mNobleComponent?.onShow()
    }

    override fun onPause() {
        super.onPause()
        mNobleComponent?.onHide()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view builds its own component and presenter.
        mNobleComponent?.mPresenter?.onDestroy()
    }
}
