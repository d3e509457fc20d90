/*
 * Binds a home-page card with a tag name, a description and four thumbnails, and opens the item on
 * tap. bindItemLive runs the steps in order. It sizes the images from the item's scale and the
 * CoverHeightConfigUtils heights, loads the thumbnails, and sets the texts and the description
 * background. Last, it attaches a debounced click listener that adds a channel token to the item
 * URL and reports the click to HomePageController's observable.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.appbase.ui.widget.RoundedRelativeLayout
import com.yy.base.image.PressedRecycleImageView
import com.yy.base.image.RecycleImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.KLog
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ColorUtils
import com.yy.base.utils.FP
import com.yy.yylite.R
import com.yy.yylite.commonbase.channeltoken.JoinChannelTokenUtil
import com.yy.yylite.module.homepage.HomePageController
import com.yy.yylite.module.homepage.ILivingItemCallback
import com.yy.yylite.module.homepage.model.livedata.HomeItemInfo
import com.yy.yylite.module.homepage.ui.viewholder.item.BaseLiveModuleVHolder
import com.yy.yylite.module.homepage.utils.CoverHeightConfigUtils

import satellite.yy.com.Satellite

/**
 * Values of HomeItemInfo.scale picked out in setThumbScale; any value other than the first two
 * takes the 4:3 branch.
 */
private const val SCALE_11_10 = 0

private const val SCALE_16_9 = 1

private const val SCALE_4_3 = 2

private const val TAG = "LiveTagsModuleVHolder"

/**
 * The layout is inflated with attachToRoot true, so inflate returns root itself and itemView is
 * the passed-in parent with the card layout added inside it.
 */
class LiveTagsModuleVHolder(root: ViewGroup) : BaseLiveModuleVHolder(LayoutInflater.from(root.context).inflate(R.layout.item_living_live_tags_combine, root, true)) {
    private lateinit var roundLayout: RoundedRelativeLayout
    private lateinit var obscureImage: PressedRecycleImageView
    private lateinit var tagsName: TextView
    private lateinit var liveDesc: YYTextView
    private lateinit var container: RelativeLayout
    /**
     * Holds the four thumbnail views in layout order; the view at index i is filled from
     * itemInfo.data[i].
     */
    private var tagImages: ArrayList<RecycleImageView?> = arrayListOf()

    init {
        val itemView = itemView
        roundLayout = itemView.findViewById(R.id.round_layout)
        obscureImage = itemView.findViewById(R.id.img_tags_combine_obscure)
        tagsName = itemView.findViewById(R.id.txt_tags_name)
        liveDesc = itemView.findViewById(R.id.living_tags_livedesc)
        container = itemView.findViewById(R.id.rl_combine_tags_container)
        tagImages.add(itemView.findViewById(R.id.tags_combine_img1))
        tagImages.add(itemView.findViewById(R.id.tags_combine_img2))
        tagImages.add(itemView.findViewById(R.id.tags_combine_img3))
        tagImages.add(itemView.findViewById(R.id.tags_combine_img4))
    }

    override fun bindItemLive(itemInfo: HomeItemInfo?, tagType: Int, fromType: Int, lineDataId: Int) {
        if (itemInfo == null) {
            return
        }

        roundLayout.setCornerRadius(10f)
        setThumbScale(itemInfo)
        setTagsThumb(itemInfo)
        setTagsName(itemInfo)
        setLiveDescColor(itemInfo)
        setDescText(itemInfo)
        setContainerOnclick(itemInfo, fromType, lineDataId)
    }

    /**
     * Each image gets half the cover height, and its width follows the ratio. A doubleHeight of
     * 400 gives 200-high images that are 220 wide for 11:10, or 266 wide in the 4:3 branch,
     * because the product is taken before the integer division.
     */
    private fun setThumbScale(data : HomeItemInfo) {
        when (data.scale) {
            SCALE_11_10 -> {
                obscureImage.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CoverHeightConfigUtils.instance.doubleHeight)
                val realHeight = CoverHeightConfigUtils.instance.doubleHeight / 2
                setScale(realHeight * 11 / 10, realHeight)
            }
            // Uses doubleGameHeight instead: a value of 360 gives 180-high images that are 320
            // wide.
            SCALE_16_9 -> {
                obscureImage.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CoverHeightConfigUtils.instance.doubleGameHeight)
                val realHeight = CoverHeightConfigUtils.instance.doubleGameHeight / 2
                setScale(realHeight * 16 / 9, realHeight)
            }
            else -> {
                obscureImage.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CoverHeightConfigUtils.instance.doubleHeight)
                val realHeight = CoverHeightConfigUtils.instance.doubleHeight / 2
                setScale(realHeight * 4 / 3, realHeight)
            }
        }
    }

    private fun setScale(width: Int, height: Int) {
        tagImages.forEach {
            // Replaces each image's layout params with fresh GridLayout params of the given size,
            // so margins or row and column specs from the layout are not kept.
            it?.layoutParams = GridLayout.LayoutParams(ViewGroup.LayoutParams(width, height))

        }
    }

    /**
     * Expects itemInfo.data to hold at least one entry per image view, since it is indexed by the
     * image's position.
     */
    private fun setTagsThumb(itemInfo: HomeItemInfo) {
        for ((index, value) in tagImages.withIndex()) {
            ImageLoader.loadImage(value, itemInfo.data[index].thumb)
        }
    }

    private fun setContainerOnclick(itemInfo: HomeItemInfo, fromType: Int, lineDataId: Int) {
        container.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            // tracks the click and ignores taps within 250 ms of the previous one
            override fun onClick(v: View?) {
                Satellite.trackView(v, null)
                Log.d("ViewPlugin", "onclick sate!")
                // lastClickTime is updated even for ignored taps. Taps at 0, 200 and 400 ms
                // therefore act only once, because each later tap is within 250 ms of the one
                // before it.
                if (System.currentTimeMillis() - lastClickTime < 250) {
                    Log.d("ViewPlugin", "click abort!")
                } else {
                    doOnClick(itemInfo, fromType, lineDataId)
                }
                lastClickTime = System.currentTimeMillis()
            }
        })
    }

    private fun doOnClick(item: HomeItemInfo, fromType: Int, lineDataId: Int) {
        KLog.i(TAG) { "$item fromType = $fromType" }

        // The token-added URL is written back into the item, so the item keeps the changed URL
        // after this click.
        item.url = JoinChannelTokenUtil.addChannelUrlToken(item.url)

        // mNavInfo and mSubNavInfo come from BaseLiveModuleVHolder; extend is passed as null for
        // this card.
        HomePageController.LivingItemCallbackObservable.onLivingItemClick(ILivingItemCallback.OnLivingItemClickParam.getBuilder()
                .itemView(itemView)
                .moduleType(fromType)
                .lineDataId(lineDataId)
                .position(item.pos)
                .itemData(item)
                .navInfo(mNavInfo)
                .subNav(mSubNavInfo)
                .extend(null)
                .build())
    }

    private fun getRecommendField(token: String, recommend: Int) : String =
        if (FP.empty(token)) {
            recommend.toString()
        } else {
            token
        }

    private fun setLiveDescColor(itemInfo: HomeItemInfo) {
        // Color.parseColor throws on a string it cannot parse, so the item colour is parsed only
        // when showBg is set and ColorUtils.isRGB accepts it; otherwise the description falls back
        // to opaque white.
        if (itemInfo.showBg && ColorUtils.isRGB(itemInfo.bgColor)) {
            liveDesc.setBackgroundColor(Color.parseColor(itemInfo.bgColor))
        } else {
            liveDesc.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
        }
    }

    private fun setTagsName(itemInfo: HomeItemInfo) {
        tagsName.text = itemInfo.name
    }

    private fun setDescText(itemInfo: HomeItemInfo) {
        liveDesc.text = itemInfo.desc
    }
}
