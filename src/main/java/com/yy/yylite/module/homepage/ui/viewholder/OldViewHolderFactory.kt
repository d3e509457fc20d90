/*
 * Maps integer holder types to item view holder factories and builds a view holder for a requested
 * type. init fills a SparseArray with 24 type-to-factory entries. It must run before
 * createViewHolder, getCount or indexOf, because until then the map is empty and lookups find
 * nothing. createViewHolder looks up the factory for the type and then chooses the creation call
 * that matches the factory's interface.
 */
package com.yy.yylite.module.homepage.ui.viewholder

import android.util.SparseArray
import android.view.ViewGroup

import com.yy.yylite.baseapi.homepage.viewholder.IViewHolder

class OldViewHolderFactory {
    /**
     * SparseArray keeps its keys sorted, and a second put on the same key replaces the earlier
     * factory, so calling init again leaves the count at 24.
     */
    private val viewHolderMap: SparseArray<IItemViewHolderFactory<*>> = SparseArray()

    fun getCount(): Int {
        return viewHolderMap.size()
    }

    fun createViewHolder(viewGroup: ViewGroup, holderType: Int, viewHolderCallback: IViewHolderCallback?): IViewHolder? {
        // An unregistered type gives a null factory, and the method then returns null.
        val holderFactory: IItemViewHolderFactory<*>? = viewHolderMap.get(holderType,null)
        var holder: IViewHolder? = null
        // This case is checked before the plain one so that factories taking a callback receive
        // viewHolderCallback, which may be null. Either result is cast with as?, which yields null
        // when the product is not an IViewHolder.
        if (holderFactory is IItemWithCallbackViewHolderFactory<*>) {
            holder = holderFactory.createViewHolder(viewGroup,viewHolderCallback) as? IViewHolder
        } else if (holderFactory != null) {
            holder = holderFactory.createViewHolder(viewGroup) as? IViewHolder
        }
        return holder
    }

    /**
     * find position by type
     * @param type
     */
    fun indexOf(type: Int): Int {
        // Returns the position in the key-sorted array, not the put order, or a negative value
        // when the type is absent; for example, -20192 is the smallest key, so indexOf(-20192) is
        // 0.
        return viewHolderMap.indexOfKey(type)
    }


    /**
     * init view holder factory
     */
    fun init() {
        // The same factory class can serve several keys: 1005 and -1005 each get their own
        // DoubleViewHolderFactory, and MyNoContentViewHolderFactory is built with different
        // arguments for -20191 and -20192.
        viewHolderMap.put(1005, DoubleViewHolderFactory())
        viewHolderMap.put(-1005, DoubleViewHolderFactory())
        viewHolderMap.put(1110, TripleViewHolderFactory())
        viewHolderMap.put(1006, BannerViewHolderFactory())
        viewHolderMap.put(1004, ColumnViewHolderFactory())
        viewHolderMap.put(101, TitleViewHolderFactory())
        viewHolderMap.put(1118, GalleryViewHolderFactory())
        viewHolderMap.put(2004, RollViewHolderFactory())
        viewHolderMap.put(108, GapViewHolderFactory())
        viewHolderMap.put(105, NearTopsViewHolderFactory())
        viewHolderMap.put(1011, TagViewHolderFactory())
        viewHolderMap.put(-100, SearchViewHolderFactory())
        viewHolderMap.put(-300, InsertViewHolderFactory())
        viewHolderMap.put(109, NoMoreViewHolderFactory())
        viewHolderMap.put(2019, MySubscribedListViewHolderFactory())
        viewHolderMap.put(-20191, MyNoContentViewHolderFactory(MyNoContentViewHolderFactory.NO_CONTENT))
        viewHolderMap.put(-20190, NoSubscribedViewHolderFactory())
        viewHolderMap.put(-20192, MyNoContentViewHolderFactory(MyNoContentViewHolderFactory.NOT_LOGIN))
        viewHolderMap.put(2020, GuessYouLikeViewHolderFactory())
        viewHolderMap.put(2026, ShortVideoFactory())
        viewHolderMap.put(2010, AnchorStarViewHolderFactory())
        viewHolderMap.put(-301, GuessYouLikeCloseViewHolderFactory())
        viewHolderMap.put(9, AdHomeFeedViewHolderFactory())
        viewHolderMap.put(2018, SimpleTagListViewHolderFactory())
    }
}
