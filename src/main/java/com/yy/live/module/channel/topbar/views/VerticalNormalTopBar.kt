/*
 * Builds the compact top bar for the vertical room: a back icon pinned left, and a right-aligned
 * row holding share and more buttons. Each button reports taps as a numeric item id through
 * mUICallBack. getView creates the view tree once and returns the same container on every later
 * call. Data updates arrive through updateViews, where only the anchor name has an effect, and it
 * is passed on to the optional ITopBarCallBack.
 */
package com.yy.live.module.channel.topbar.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.yy.base.memoryrecycle.views.YYImageView
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.ScreenUtils
import com.yy.lite.bizapiwrapper.appbase.data.MenuItemData
import com.yy.lite.plugin.live.R
import com.yy.live.module.channel.window.ITopBarCallBack

class VerticalNormalTopBar(click: IItemViewOnClick, private val callback: ITopBarCallBack? = null) : IBaseTopBar(click) {
    private var mBackIcon: YYImageView? = null
    private var mContainer: FrameLayout? = null
    private var shareItemView: ImageView? = null
    private var moreItemView: ImageView? = null

    override fun getView(context: Context): View {
        // The tree is built only on the first call. Later calls, even with another context, return
        // the cached container.
        if (mContainer == null) {
            mContainer = FrameLayout(context)
            // This call must come after the container is created, since addBackView does nothing
            // while mContainer is null.
            addBackView(context)
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            val items = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                // Right gravity puts the button row at the far end of the FrameLayout, opposite
                // the left-aligned back icon.
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.RIGHT
                }
                // Adds 8dip of padding on every side, so a 32dip button plus top and bottom
                // padding makes the row 48dip tall.
                val padding = ScreenUtils.getInstance().dip2px(8f)
                setPadding(padding,padding,padding,padding)
            }
            items.let {
                addShareView(context, it)
                addMoreView(context, it)
            }
            mContainer!!.addView(items)
        }
        return mContainer!!
    }



    override fun showClarityBtn(show: Boolean) {

    }

    override fun updateViews(dataProvider: IDataProvider?) {
        dataProvider?.let {
            // A null provider changes nothing. Of these calls only updateName acts, because this
            // bar's clarity and definition overrides have empty bodies.
            showClarityBtn(it.isClarityBtnShow)
            val mDefinition = it.definition
            updateDefinition(mDefinition)
            // The anchor named before this bar was built (a room switched to) shows, as the full bar's does.
            updateName(it.name)
        }
    }
    override fun updateDefinition(text: String) {

    }

    override fun updateOnlineCount(count: String) {

    }

    override fun updateName(name: String) {
        // With no callback the name is dropped, since this bar has no view of its own that shows
        // it.
        callback?.onUpdateAnchorName(name)
    }

    override fun onSubscribeSuccess() {

    }

    private fun addBackView(context: Context) {
        if (mContainer != null) {
            val backLeftPadding = ResourceUtils.getDimen(R.dimen.live_room_back_icon_leftpadding)
            mBackIcon = YYImageView(context).apply {
                id = R.id.top_bar_back
                // The dimen pads the left, top and bottom equally with no right padding, which
                // widens the tap area toward the screen edge.
                setPadding(backLeftPadding, backLeftPadding, 0, backLeftPadding)
                setImageDrawable(ResourceUtils.getDrawable(R.drawable.live_base_btn_back_light))
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // 3: back button item id
                        mUICallBack?.onItemViewClick(3, null, null)
                    }
                })
            }
            val backLp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            backLp.gravity = Gravity.LEFT
            mContainer!!.addView(mBackIcon, backLp)
        }
    }

    private fun addShareView(context: Context,parent : LinearLayout){
        // The view and its MenuItemData are created once. Later calls only re-attach the existing
        // view.
        if (shareItemView == null) {
            shareItemView = ImageView(context)
            val data=MenuItemData()
            data.let {
                // 0: share button item id
                it.itemId=0
                it.iconRes=R.drawable.live_ic_live_top_share
            }
            shareItemView?.let {view->
                view.layoutParams = ViewGroup.MarginLayoutParams(ScreenUtils.getInstance().dip2px(32f), ScreenUtils.getInstance().dip2px(32f)).apply {
                    marginEnd = ScreenUtils.getInstance().dip2px(8f)
                }
                view.setImageDrawable(ResourceUtils.getDrawable(data.iconRes))
                // The tag carries the item data, so the listener reads the id (0) from the clicked
                // view, and passes the tag itself on as the second argument.
                view.tag = data
                view.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (mUICallBack != null) {
                            if (v != null && v.tag is MenuItemData) {
                                mUICallBack?.onItemViewClick((v.tag as MenuItemData).itemId, v.tag, null)
                            }
                        }
                    }
                })
            }
        }
        shareItemView?.let {view->
            if (view.parent != null) {
                if (view.parent != parent) {
                    val parentView = view.parent as ViewGroup
                    // Detaching removes every child of the old parent, not just this view. For
                    // example, an old row holding both share and more loses both buttons.
                    if (parentView.childCount != 0) {
                        parentView.removeAllViews()
                    }
                }
            }
            // The view is added only when it is not already in this parent, so repeated calls
            // never add it twice to the same row.
            if (view.parent != parent) {
                parent.addView(view)
            }
        }
    }

    private fun addMoreView(context: Context,parent: ViewGroup) {
        if (moreItemView == null) {
            moreItemView = ImageView(context).apply {
                // Unlike share, this button has no end margin and no tag, so its listener sends
                // the fixed id 8.
                layoutParams = ViewGroup.MarginLayoutParams(ScreenUtils.getInstance().dip2px(32f), ScreenUtils.getInstance().dip2px(32f))
                setImageResource(R.drawable.live_ic_live_top_more)
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // 8: more button item id
                        mUICallBack?.onItemViewClick(8, null, null)
                    }
                })
            }
        }
        moreItemView?.let {view->
            if (view.parent != parent) {
                (view.parent as? ViewGroup)?.apply {
                    if (childCount != 0) {
                        removeAllViews()
                    }
                }
                parent.addView(view)
            }
        }
    }
}
