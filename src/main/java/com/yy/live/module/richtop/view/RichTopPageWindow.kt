/*
 * Hosts the contribution ranking as a full page: a white vertical layout with a title bar on top
 * and a RichTopComponent below. The fragment lifecycle drives the component. Resume shows it,
 * which loads data, and pause hides it. Destroying the view releases the component's presenter.
 */
package com.yy.live.module.richtop.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.memoryrecycle.views.YYLinearLayout
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.lite.plugin.live.R
import com.yy.yylite.annotation.LaunchMode
import com.yy.yylite.annotation.PresenterAttach

/**
 * @Description 贡献榜窗口界面
 */
@LaunchMode(mode = 1)
@PresenterAttach(presenterClass = RichTopWindowPresenter::class)
@SuppressLint("ViewConstructor")
class RichTopPageWindow : BaseFragment<IRichTopWindowPresenter, IRichTopPageWindow>(), IRichTopPageWindow {
    /**
     * 头部header
     */
    private var mTitleBar: SimpleTitleBar? = null

    /**
     * 列表展示界面
     */
    private var mRichTopComponent: RichTopComponent? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? { // 创建页面，并显示
        val root = YYLinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        //window背景色为白色

        mTitleBar = SimpleTitleBar(context)
        //头部是自定义view
        val headerParams = LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                resources.getDimension(R.dimen.top_header_height).toInt())
        // needHead is true here, so the list carries the header row; the BaseEnv comes from the
        // attached window presenter.
        mRichTopComponent = RichTopComponent(
                context,
                getPresenter().getBaseEnv(),
                true)
        val listViewParams = LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT)
        //贡献列表是自定义实现类界面

        root.addView(mTitleBar, headerParams)
        // The component takes the full remaining height under the fixed-height title bar.
        root.addView(mRichTopComponent, listViewParams)

        //layout组装两个view
        return root
    }

    override fun initView() {
        if (mTitleBar != null) {
            mTitleBar!!.setTitlte(resources.getString(R.string.channel_contribution_list))
        }
        if (mTitleBar != null) {
            //自定义头部的返回就是窗口back键处理
            mTitleBar!!.setLeftBtn(R.drawable.icon_nav_back,
                    View.OnClickListener { finish() })
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume also builds the component's view and presenter, because onShow runs
        // initView.
        if (null != mRichTopComponent) {
            mRichTopComponent!!.onShow()
        }
    }

    //子view来自组件化的MVP模式view层界面
    override fun onPause() {
        super.onPause()
        if (null != mRichTopComponent) {
            // Hiding goes through the component's own onHide, which this class does not override.
            mRichTopComponent!!.onHide()
        }
    }
    //回调到Component来resume或者pause

    override fun onDestroyView() {
        // mPresenter is null if the component was never shown, so the safe call then skips
        // onDestroy.
        super.onDestroyView()
        // The next view builds its own component and presenter.
        mRichTopComponent?.mPresenter?.onDestroy()
    }
}
