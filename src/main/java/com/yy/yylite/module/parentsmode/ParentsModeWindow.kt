/*
 * Builds the parents-mode screen in code: a title bar with a back button, an icon, a state line, a
 * fixed explanatory text and a button that asks the presenter to open the settings page. The first
 * state comes from the IsParentsModeOpen argument read in onCreate. After that,
 * onParentsModeStateChanged rewrites both texts that depend on the state whenever the presenter
 * reports a change. initTitleBar and initContent add their views to mParentContainer, so they rely
 * on onCreateContentView having created it first. Each view is placed by a fixed top or bottom
 * margin in dp rather than by rules relative to the other views.
 */
package com.yy.yylite.module.parentsmode

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.appbase.ui.widget.bar.SimpleTitleBar
import com.yy.base.env.RuntimeContext
import com.yy.base.image.RecycleImageView
import com.yy.base.utils.DensityUtils
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.yylite.R
import com.yy.yylite.annotation.PresenterAttach

import satellite.yy.com.Satellite

@PresenterAttach(presenter = ParentsModePresenter::class)
class ParentsModeWindow : BaseFragment<IParentsModePresenter, IParentsModeView>(), IParentsModeView {

    /**
     * Holds the last known state: it sets the texts in initContent and is overwritten by
     * onParentsModeStateChanged.
     */
    private var parentsModeOpen: Boolean = false
    private lateinit var mSimpleTitleBar: SimpleTitleBar
    private lateinit var mParentContainer: ViewGroup
    /**
     * The text starts with a newline, so the first line of the tip view is blank.
     */
    private val tipText = "\n" +
                          "该模式用于指引未成年人正确使用直播工具，形成正\n" +
                          "确价值观。在家长模式开启后，无法使用消费相关的\n" +
                          "服务，如送礼物、充值、提现、兑换等相关操作"

    /**
     * These pixel sizes are computed once from dp when the fragment instance is constructed.
     */
    private val titleBarHeight = DensityUtils.dpToPx(48f)
    private val iconWidth = DensityUtils.dpToPx(94f)
    private val iconHeight = DensityUtils.dpToPx(90f)
    private val buttonHeight = DensityUtils.dpToPx(44f)
    private val buttonMargin = DensityUtils.dpToPx(30f)

    private lateinit var mParentsModeBtn: TextView
    private lateinit var mParentModeStateTv: TextView

    override fun onCreate(bundle: Bundle?) {
        // A missing arguments bundle and a missing key both give false.
        parentsModeOpen = arguments?.getBoolean("IsParentsModeOpen", false) ?: false
        super.onCreate(bundle)
    }

    /**
     * The root fills its parent and carries the background colour, and it starts empty until
     * initTitleBar and initContent add children.
     */
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        mParentContainer = RelativeLayout(context)
        mParentContainer.setLayoutParams(RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        mParentContainer.setBackgroundColor(mParentContainer.context.resources.getColor(R.color.background_color))
        return mParentContainer
    }

    override fun initViews() {
        initTitleBar()
        initContent()
    }


    private fun initTitleBar() {
        mSimpleTitleBar = SimpleTitleBar(context, null)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleBarHeight)
        mSimpleTitleBar.setTitlte("家长模式")
        mSimpleTitleBar.setLeftBtn(R.drawable.icon_nav_back, object : View.OnClickListener {
            // Each listener keeps its own time, so the back button and the main button debounce
            // independently.
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.INSTANCE.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // ignore repeated clicks within 250 ms
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    goBack()
                }
                // This is updated on every click, including ignored ones, so a steady run of taps
                // keeps being ignored. For example, taps at 0, 200 and 400 ms act only at 0,
                // because each later gap to the previous tap is 200 ms, which is under 250.
                lastClickTime = System.currentTimeMillis()
            }

        })
        mParentContainer.addView(mSimpleTitleBar, layoutParams)
    }

    private fun initContent() {
        val iconImage = RecycleImageView(context)

        val layoutParams2 = RelativeLayout.LayoutParams(iconWidth, iconHeight)
        iconImage.setImageDrawable(RuntimeContext.sApplicationContext.resources.getDrawable(R.drawable.parents_mode_icon))
        // The top margins of 108, 232 and 292 dp stack the icon, state line and tip text. The 90
        // dp icon ends at 198 dp, which leaves a 34 dp gap above the state line.
        layoutParams2.topMargin = DensityUtils.dpToPx(108f)
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mParentContainer.addView(iconImage, layoutParams2)

        mParentModeStateTv = TextView(context)
        val layoutParams3 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        mParentModeStateTv.setTextSize(20f)
        mParentModeStateTv.setTextColor(Color.parseColor("#1d1d1d"))
        mParentModeStateTv.paint.isFakeBoldText = true
        // These are the same strings used in onParentsModeStateChanged, so wording changes must be
        // made in both places.
        mParentModeStateTv.setText(if (parentsModeOpen) "家长模式已开启" else "家长模式未开启")
        layoutParams3.topMargin = DensityUtils.dpToPx(232f)
        layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mParentModeStateTv.setSingleLine()
        mParentContainer.addView(mParentModeStateTv, layoutParams3)


        val tipTextView = TextView(context)
        val layoutParams4 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        tipTextView.setTextSize(13f)
        tipTextView.setTextColor(Color.parseColor("#1d1d1d"))
        layoutParams4.topMargin = DensityUtils.dpToPx(292f)
        layoutParams4.addRule(RelativeLayout.CENTER_HORIZONTAL)
        // The height is fixed at five lines, while tipText has four (one blank and three of text),
        // which leaves one spare line.
        tipTextView.setLines(5)
        tipTextView.setText(tipText)
        mParentContainer.addView(tipTextView, layoutParams4)

        mParentsModeBtn = TextView(context)
        // The button spans the full width minus 30 dp on each side, is 44 dp tall, and sits 60 dp
        // above the bottom edge.
        val layoutParams5 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight)
        layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams5.bottomMargin = DensityUtils.dpToPx(60f)
        layoutParams5.leftMargin = buttonMargin
        layoutParams5.rightMargin = buttonMargin
        mParentsModeBtn.setBackgroundDrawable(RuntimeContext.sApplicationContext.resources.getDrawable(R.drawable.bg_parents_mode_btn))
        mParentsModeBtn.setText(if (parentsModeOpen) "关闭家长模式" else "打开家长模式")
        mParentsModeBtn.gravity = Gravity.CENTER
        mParentsModeBtn.setTextColor(Color.WHITE)
        mParentsModeBtn.setTextSize(15f)
        mParentsModeBtn.paint.isFakeBoldText = true
        mParentsModeBtn.layoutParams = layoutParams5
        mParentsModeBtn.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(view: View) {
                Satellite.INSTANCE.trackView(view, null)
                Log.d("ViewPlugin", "onclick sate!")
                // ignore repeated clicks within 250 ms
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    // This only opens the web page. The texts change later, when the state
                    // notification reaches onParentsModeStateChanged.
                    presenter.openParentsModeSetting()
                }
                lastClickTime = System.currentTimeMillis()
            }

        })

        mParentContainer.addView(mParentsModeBtn, layoutParams5)
    }

    /**
     * This writes to mParentsModeBtn and mParentModeStateTv, so initContent must have run first.
     * The presenter calls it only from notifications it registers for in onViewCreated.
     */
    override fun onParentsModeStateChanged(parentsModeOpen: Boolean) {
        this.parentsModeOpen = parentsModeOpen
        // 修改视图
        if (parentsModeOpen) {
            mParentsModeBtn.setText("关闭家长模式")
            mParentModeStateTv.setText("家长模式已开启")
        } else {
            mParentsModeBtn.setText("打开家长模式")
            mParentModeStateTv.setText("家长模式未开启")
        }
    }

    /**
     * Created on first lookup. A miss also stores null, but a null entry does not count as a hit,
     * so that id is searched again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null
    override fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }


        var findId = viewCache!![id]
        if (findId == null) {
            // Without a root view, nothing is cached and null is returned.
            val rootView = getView() ?: return null
            findId = rootView.findViewById(id)
            viewCache!![id] = findId
        }
        return findId

    }

    /**
     * Called from onDestroyView so that views from a destroyed hierarchy are not returned after
     * the view is created again.
     */
    override fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    override fun isSwipeBackEnabled(): Boolean {
        // Swipe-back is off for this screen, and the title bar button leaves it through goBack.
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

}
