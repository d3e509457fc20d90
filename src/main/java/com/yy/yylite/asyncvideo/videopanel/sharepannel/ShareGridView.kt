/*
 * Lays out share items from ShareGridViewModel in a horizontal row and reports clicks to an
 * OnShareItemListener. While attached to a window it observes the view model's item LiveData. Each
 * emission clears all child views, copies the list, and rebuilds the row through ShareGridAdapter.
 * The rebuild puts 15dp spacers between items and a weighted filler before a trailing
 * ShareMoreItem, which pushes that item to the right end. Clicks map the tapped index back into
 * the copied list, so the row and that list must stay in step.
 */
package com.yy.yylite.asyncvideo.videopanel.sharepannel

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Observer

import com.yy.base.extensions.ViewGroupUtils
import com.yy.base.logger.AppLogger
import com.yy.base.share.SharePlatform
import com.yy.base.utils.DensityUtils
import com.yy.framework.core.ui.mvvm.ViewModelHolder
import com.yy.yylite.asyncvideo.R
import com.yy.yylite.asyncvideo.videopanel.sharepannel.adapter.ShareGridAdapter

import satellite.yy.com.Satellite

class ShareGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Receives platform and more clicks; while null, clicks are dropped.
     */
    var mListener: OnShareItemListener? = null
    /**
     * Copy of the latest emission; indices passed to onItemClick refer into this list.
     */
    private var items: MutableList<ShareItem> = mutableListOf()
    /**
     * Created on the first emission and reused for all later ones.
     */
    private var adapter: ShareGridAdapter? = null
    private val viewModel = ViewModelHolder.Companion.getInstance().get(ShareGridViewModel::class.java)
    private var viewContext: Context? = null
    /**
     * Replaced on each pulse; the previous set is cancelled first so two pulses never overlap.
     */
    private var animatorSet = AnimatorSet()
    private val observer = Observer<List<ShareItem>?> {
        // Full rebuild: existing children, spacers included, are discarded before anything is
        // re-added.
        removeAllViews()
        items.clear()
        it?.let { items.addAll(it) }
        if (adapter == null) {
            adapter = ShareGridAdapter().apply { setItems(items) }
        }
        val size = items.size
        for ((index, item) in items.withIndex()) {
            // With 4 items ending in ShareMoreItem the children become item0, spacer, item1,
            // spacer, item2, spacer, filler, item3; the weight-1 filler absorbs leftover width.
            if (index == size - 1 && item is ShareMoreItem) {
                addView(View(context), LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            }
            // Passes null as convertView, so no earlier view is offered for reuse.
            val view = adapter?.getView(index, null, this)
            view?.setOnClickListener(object : OnClickListener {
                // Held per listener, so the debounce applies to each item separately.
                private var lastClickTime: Long = 0

                override fun onClick(v: View?) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    // 250ms 内的重复点击忽略
                    if (System.currentTimeMillis() - lastClickTime < 250)
                        Log.d("ViewPlugin", "click abort!")
                    else
                        onItemClick(index)
                    // Updated even for ignored clicks, so taps under 250ms apart keep being
                    // ignored until a 250ms gap occurs.
                    lastClickTime = System.currentTimeMillis()
                }
            })
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
            // The cast requires the adapter's view for this item to be a LinearLayout. Its first
            // child scales 0.9→1.1→1 on both axes over 300ms, repeated once.
            if (item.iconRes == R.drawable.ic_like_press && item.isSelected) {
                val group = view as LinearLayout
                val scaleX = ObjectAnimator.ofFloat(ViewGroupUtils.childAt(group, 0), "scaleX", 0.9f, 0.95f, 1.1f, 0.95f, 1f)
                scaleX.repeatCount = 1
                val scaleY = ObjectAnimator.ofFloat(ViewGroupUtils.childAt(group, 0), "scaleY", 0.9f, 0.95f, 1.1f, 0.95f, 1f)
                scaleY.repeatCount = 1
                animatorSet.cancel()
                animatorSet = AnimatorSet()
                animatorSet.playTogether(scaleX, scaleY)
                animatorSet.duration = 300
                animatorSet.start()
            }
            // Spacers go only between items, never after the last.
            if (index < size - 1) {
                addView(View(context), LayoutParams(DensityUtils.dpToPx(15f), LayoutParams.MATCH_PARENT))
            }
        }
    }

    init {
        orientation = HORIZONTAL
        viewContext = context
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever has no lifecycle owner, so only the removal on detach stops updates. A
        // value already held is delivered at once, rebuilding the row.
        viewModel.getShareItems().observeForever(observer)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.getShareItems().removeObserver(observer)
    }

    fun setVideoId(videoID: String) {
        viewModel.setVideoId(videoID)
    }

    fun onItemClick(position: Int) {
        // Out-of-range positions, such as a stale index after the list shrank, are ignored.
        if (items.size > position) {
            when (val shareItem = items[position]) {
                is SharePlatformItem -> {
                    AppLogger.Companion.info("ShareGridView", {
                        shareItem.name
                    })
                    // Items with a null platform are logged but not reported.
                    shareItem.platform?.let {
                        mListener?.onPlatformClick(it)
                    }
                }
                is ShareMoreItem -> {
                    mListener?.onMoreClick(viewModel)
                }
            }
        }
    }

    interface OnShareItemListener {
        fun onPlatformClick(platform: SharePlatform)
        fun onMoreClick(viewModel: ShareGridViewModel)
    }

}
