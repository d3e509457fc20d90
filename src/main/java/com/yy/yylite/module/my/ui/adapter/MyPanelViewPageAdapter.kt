/*
 * Feeds a ViewPager with image pages built from a list of items. When there is more than one item,
 * the pager loops: getCount reports a huge count, and each position is mapped onto the list with a
 * modulo. Pages come from a pool of up to four views, or are inflated when the pool is empty.
 * destroyItem detaches a page and returns it to that pool for the next instantiateItem. Callers
 * set items through setPanelItemList and can start at getFirstItem so swiping works in both
 * directions.
 */
package com.yy.yylite.module.my.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.yy.base.image.RecycleImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.yylite.R
import satellite.yy.com.Satellite

class MyPanelViewPageAdapter : PagerAdapter() {
    var itemList: MutableList<MyPanelPageItem> = mutableListOf()
    /**
     * Assigning itemList directly skips this notification.
     */
    fun setPanelItemList(items: MutableList<MyPanelPageItem>) {
        this.itemList = items
        notifyDataSetChanged()
    }

    // More than one item: present a practically endless pager so it can loop
    override fun getCount(): Int {
        // One item gives a count of 1, so it cannot loop, and an empty list gives 0 pages.
        return if (itemCount > 1) Int.MAX_VALUE else itemCount
    }

    val itemCount: Int
        get() = itemList.size

    // Start near the middle of the endless range, aligned to the first item
    fun getFirstItem(): Int {
        // With 4 items: 2147483647 / 2 = 1073741823, / 4 = 268435455, * 4 = 1073741820, and
        // 1073741820 % 4 = 0, the first item.
        return if (itemCount > 1) Int.MAX_VALUE / 2 / itemCount * itemCount else 0
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }


    data class MyPanelPageItem (
            val previewUrl: String = "",
            val id: Int = 0,
            val url: String = "",
            val onItemClick: (item: MyPanelPageItem) -> Unit)

    /**
     * Fixed-size LIFO stack: acquire returns the most recently enqueued view or null, and a full
     * pool drops new views.
     */
    inner class ViewCachePool(val maxSize:Int){
        private val mPool: Array<View?> = arrayOfNulls(maxSize)
        private var mPoolSize = 0

        fun acquire():View?{
            if(mPoolSize > 0){
                mPoolSize--
                return mPool[mPoolSize]
            }
            return null
        }

        fun enqueuePools(instance:View){
            if(mPoolSize == maxSize){
                return
            }
            mPool[mPoolSize++] = instance
        }
    }

    val viewCachePool = ViewCachePool(4)


    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = viewCachePool.acquire() ?: LayoutInflater.from(container.context).inflate(R.layout.item_mypanel_viewpage, null)
        itemView?.let {
            // Maps the endless position onto the list, for example 1073741821 % 4 = 1, the second
            // item.
            val item = itemList[position % itemList.size]
            ImageLoader.loadImage(itemView.findViewById<RecycleImageView>(R.id.img), item.previewUrl)
            // A fresh listener replaces the one left on a reused view, so clicks reach the current
            // item.
            itemView.setOnClickListener(object:View.OnClickListener{
                private var lastClickTime: Long = 0
                override fun onClick(view:View){
                    Satellite.trackView(view,null)
                    Log.d("ViewPlugin","onclick sate!")
                    // Ignore clicks that follow the previous one within 250 ms
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin","click abort!")
                    } else {
                        item.onItemClick(item)
                    }
                    // Updated on ignored clicks too, so a burst of taps stays ignored until a 250
                    // ms gap.
                    lastClickTime = System.currentTimeMillis()
                }
            })
            // A view cannot be added while it still has a parent, so it is detached first.
            itemView.parent?.let {
                (itemView.parent as ViewGroup).removeView(itemView)
            }
            container.addView(itemView)
        }
        return itemView
                ?: View(container.context)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because instantiateItem returns the page view itself.
        val itemView = `object` as View
        container.removeView(itemView)
        viewCachePool.enqueuePools(itemView)
    }
}
