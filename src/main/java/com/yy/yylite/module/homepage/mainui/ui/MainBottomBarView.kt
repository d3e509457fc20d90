/*
 * A horizontal bottom tab bar that creates four tab views on the first non-null render and rebinds
 * them from a MainBottomBarItems model on every later render. Each tab shows a label, a hidden
 * icon, a red dot and either an image badge or a text subscript. Clicks bounce the icon of an
 * unselected tab and forward to the registered OnItemClickListener. The selected item decides bold
 * text, text colors and the bar background. The video tab's background color comes from a home
 * page service LiveData, which is observed once the view first attaches and a lifecycle owner is
 * found.
 */
package com.yy.yylite.module.homepage.mainui.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.yy.appbase.service.IMainBottomBarService
import com.yy.appbase.service.IMainTabItem
import com.yy.appbase.service.homepage.IHomePageService
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.appbase.util.IntervalClickedListener
import com.yy.router.RouterServiceManager
import com.yy.yylite.R
import com.yy.yylite.baseapi.util.getLifecycleOwner
import com.yy.yylite.module.homepage.mainui.model.MainBottomBarItems
import com.yy.yylite.module.homepage.mainui.report.reportBottomBarShow
import java.net.URL

/**
 * 底部bar
 */
class MainBottomBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {




    /**
     * Set on the first attach, before the lifecycle owner lookup, so the LiveData observer is
     * registered at most once even if the view is detached and re-attached.
     */
    private var hasInit = false

    init {
        orientation = LinearLayout.HORIZONTAL
        initView(context)

    }


    private fun initView(context: Context) {
        KLog.d(TAG){
            "initView"
        }
    }

    /**
     * reportBottomBarShow runs on every attach. The lifecycle owner lookup runs only on the first
     * attach; if it returns null then, it is not retried.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        reportBottomBarShow()
        if (!hasInit) {
            hasInit = true
            val lifecycleOwner = getLifecycleOwner(this)
            if (lifecycleOwner != null) {
                setUpLifecycleOwner(lifecycleOwner)
            }
        }
    }

    private fun setUpLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        // If the service is missing, nothing is observed and mVideoTabSelectBgColor keeps its
        // initial transparent color.
        val homePageService = RouterServiceManager.getService("/app/HomePageService") as IHomePageService?
        homePageService?.isVideoMarginBottomLiveData?.observe(lifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean) {
                // true picks the margin-bottom color, false picks transparent. The color is
                // applied at once only while the video tab is selected; otherwise it is stored and
                // used by changeItemTxtStyle the next time video is selected.
                mVideoTabSelectBgColor = if (t) resources.getColor(R.color.bg_main_tab_video_margin_bottom) else resources.getColor(R.color.bg_main_tab_transparent)
                if (mainBottomBarItems?.getSelectedPage()?.tag == "video") {
                    setBackgroundColor(mVideoTabSelectBgColor)
                }

            }
        })
    }


    /**
     * One view per fixed tab slot. Each is created once in render and reused by every later
     * render.
     */
    private var mVideoItemView: BarItemView? = null
    private var mLiveItemView: BarItemView? = null
    private var mTaskItemView: BarItemView? = null
    private var mMineItemView: BarItemView? = null


    private fun inflateBottomItem(): BarItemView {

        // Inflated with attachToRoot false so render can add it with its own weighted layout
        // params.
        var itemView = LayoutInflater.from(context).inflate(R.layout.item_main_bottom_bar, this, false) as View
        val txtView = itemView.findViewById<TextView>(R.id.txt_main_bottom_item)
        val imgView = itemView.findViewById<ExposureSVGAImageView>(R.id.img_main_bottom_item)
        var imgRedView = itemView.findViewById<ImageView>(R.id.item_red_dot) as ImageView
        var tvSubscriptView = itemView.findViewById<TextView>(R.id.tv_item_subscript) as TextView
        var imgSubscriptView = itemView.findViewById<ExposureSVGAImageView>(R.id.img_item_subscript)
        return BarItemView(
            itemView,
            txtView,
            imgView,
            imgRedView,
            tvSubscriptView,
            imgSubscriptView
        )
    }


    private var mainBottomBarItems: MainBottomBarItems? = null


    /**
     * The stored model is later read by changeItemTxtStyle and the background observer. A null
     * model only clears that reference and leaves the existing tab views untouched. Views are
     * added left to right as video, live, task, mine, each with width 0 and weight 1, so the four
     * share the bar width equally.
     */
    fun render(mainBottomBarItems: MainBottomBarItems?) {
        KLog.d(TAG){
            "render"
        }
        this.mainBottomBarItems = mainBottomBarItems

        mainBottomBarItems?.apply {
            if (mVideoItemView == null) {
                mVideoItemView = inflateBottomItem()
                addView(mVideoItemView?.itemView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            }
            if (mLiveItemView == null) {
                mLiveItemView = inflateBottomItem()
                addView(mLiveItemView?.itemView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            }
            if (mTaskItemView == null) {
                mTaskItemView = inflateBottomItem()
                addView(mTaskItemView?.itemView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            }

            if (mMineItemView == null) {
                mMineItemView = inflateBottomItem()
                addView(mMineItemView?.itemView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            }
            // The non-null assertions hold here because each missing view was created just above.
            renderOneItem(mVideoItemView!!, videoBarItem)
            renderOneItem(mLiveItemView!!, liveBarItem)
            renderOneItem(mTaskItemView!!, taskBarItem)
            renderOneItem(mMineItemView!!, mineBarItem)

            // Only the first item with isSelected is styled and published to the shared LiveData.
            // If no item is selected, the text styles, colors and background keep their previous
            // state.
            this.itemList?.find {
                it.isSelected
            }?.apply {
                changeItemTxtStyle(this)
                onItemSelectedLiveData?.value = this
            }
        }


    }

    /**
     * Registers the view under the item's tag for changeItemTxtStyle. It sets the selection flags
     * that the click handler reads. It keeps the icon hidden. It shows a non-empty barTopRightUrl
     * in preference to tabSubscript. Each render replaces the click listener with one bound to the
     * current BarItem.
     */
    private fun renderOneItem(barItemView: BarItemView?, barItem: MainBottomBarItems.BarItem) {
        barItem.apply {
            if (barItemView != null) {
                tabViewMap[tag] = barItemView
                barItemView.itemTxt.isSelected = isSelected
                barItemView.itemTxt.text = showName
                barItemView.itemImg.isSelected = isSelected
                barItemView.itemImg.visibility = View.GONE

                if (!TextUtils.isEmpty(barTopRightUrl)) {
                    barItemView.itemTvSubscript.visibility = View.GONE
                    barItemView.itemImgSubscript.visibility = View.VISIBLE
                    loadSvga(barItemView.itemImgSubscript, barTopRightUrl)
                } else {
                    barItemView.itemImgSubscript.visibility = View.GONE
                    barItemView.itemTvSubscript.visibility = if (tabSubscript.isNotEmpty()) View.VISIBLE else View.GONE
                    barItemView.itemTvSubscript.text = tabSubscript
                }

                barItemView.itemRedDot.visibility = if (needShowRed()) View.VISIBLE else View.GONE
                barItemView.itemView.setOnClickListener(object : IntervalClickedListener() {
                    override fun onClicked(v: View?) {
                        // Animates only when the tab was unselected at the last render. Both axes
                        // scale through 0.9, 0.95, 1.05, 0.95 and back to 1.0 over 300 ms. The
                        // item callback and listener run whether or not the tab is selected.
                        if (!barItemView.itemImg.isSelected && !barItemView.itemTxt.isSelected) {
                            var imgScaleX = ObjectAnimator.ofFloat(barItemView.itemImg, "scaleX", 0.9f, 0.95f, 1.05f, 0.95f, 1.0f)
                            var imgScaleY = ObjectAnimator.ofFloat(barItemView.itemImg, "scaleY", 0.9f, 0.95f, 1.05f, 0.95f, 1.0f)
                            val animatorSet = AnimatorSet()
                            animatorSet.playTogether(imgScaleX, imgScaleY)
                            animatorSet.duration = 300
                            animatorSet.start()
                        }
                        barItemView.itemImg.onItemViewClicked()
                        KLog.i(TAG) { "onItemClick ${tag}" }
                        mOnItemClickListener?.onItemClick(barItemView, this@apply)
                    }
                })


            }

        }
    }


    private fun loadSvga(itemImg: ExposureSVGAImageView, animationUrl: String) {
        // Only URLs ending in ".svga" go through SVGAParser; any other URL is handed to ImageLoader. The
        // icon type is set in both cases.
        if (animationUrl.endsWith(".svga")) {
            // A new parser is made on each call. The entity is set and started only in the
            // completion callback; on error the view keeps whatever it showed before. URL() throws
            // MalformedURLException for a string that is not a valid URL.
            val parser = SVGAParser(context)
            parser.decodeFromURL(URL(animationUrl), object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    itemImg?.setVideoItem(videoItem)
                    itemImg?.startAnimation()
                    KLog.i(TAG) { "load SVGA success" }
                }

                override fun onError() {
                    KLog.i(TAG) { "load SVGA error" }
                }
            })
        } else {
            ImageLoader.loadImage(itemImg, animationUrl, 0)
        }
        itemImg.setIconType(ExposureSVGAImageView.IconType.Animator)

    }




    /**
     * Holds the child views of one inflated tab. It is also the view handle passed to
     * OnItemClickListener.
     */
    class BarItemView(
        val itemView: View,
        val itemTxt: TextView,
        val itemImg: ExposureSVGAImageView,
        val itemRedDot: ImageView,
        val itemTvSubscript: TextView,
        val itemImgSubscript: ExposureSVGAImageView
    ) {
    }

    /**
     * Keyed by BarItem tag, filled in renderOneItem and read by changeItemTxtStyle. Entries are
     * overwritten but never removed.
     */
    private val tabViewMap = HashMap<String?, BarItemView?>()


    /**
     * Weight follows each item's own isSelected flag. Colors depend on whether the passed item's
     * tag is video: video uses the observed background plus the video text colors, while every
     * other tab uses a white background plus the normal colors. The passed item gets the selected
     * color, and items whose isSelected is false get the unselected color.
     */
    private fun changeItemTxtStyle(selectedBarItem: IMainTabItem) {
        mainBottomBarItems?.apply {
            this.itemList?.forEach {
                tabViewMap.get(it.tag)?.apply {
                    itemTxt?.apply {

                        this.typeface = if (it.isSelected) {
                            Typeface.DEFAULT_BOLD
                        } else {
                            Typeface.DEFAULT
                        }
                    }
                }
            }

        }

        if (selectedBarItem.tag == "video") { //视频tab选中时使用视频背景色
            setBackgroundColor(mVideoTabSelectBgColor)
            tabViewMap.get(selectedBarItem.tag)?.apply {
                itemTxt?.setTextColor(resources.getColor(R.color.tv_main_tab_video_selected_color))
            }

            mainBottomBarItems?.itemList?.filter {
                !it.isSelected
            }?.forEach {
                tabViewMap.get(it.tag)?.apply {
                    itemTxt?.setTextColor(resources.getColor(R.color.tv_main_tab_none_video_color))
                }
            }

        } else {
            setBackgroundColor(resources.getColor(R.color.bg_main_tab_white))
            tabViewMap.get(selectedBarItem.tag)?.apply {
                itemTxt?.setTextColor(resources.getColor(R.color.tv_main_tab_other_selected_color))
            }
            mainBottomBarItems?.itemList?.filter {
                !it.isSelected
            }?.forEach {
                tabViewMap.get(it.tag)?.apply {
                    itemTxt?.setTextColor(resources.getColor(R.color.tv_main_tab_normal_color))
                }
            }

        }

    }


    private var mOnItemClickListener: OnItemClickListener? = null


    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnItemClick(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }


    /**
     * Looked up on first use, the first time render finds a selected item. If the service is
     * missing, selection is not published.
     */
    private val onItemSelectedLiveData by lazy {
        (RouterServiceManager.getService("/app/MainBottomBarService") as IMainBottomBarService?)?.onItemSelectedLiveData
    }

    /**
     * Receives the tapped tab's views and the BarItem bound at the last render.
     */
    interface OnItemClickListener {
        fun onItemClick(itemView: BarItemView, barItem: MainBottomBarItems.BarItem)
    }

    /**
     * Declared after the init block, so it is assigned only after initView has run. Code called
     * from init must not read it or tabViewMap.
     */
    private var mVideoTabSelectBgColor = resources.getColor(R.color.bg_main_tab_transparent)


    companion object {

        private const val TAG = "MainBottomBarView"
    }


}
