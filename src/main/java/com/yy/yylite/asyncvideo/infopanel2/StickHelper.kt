package com.yy.yylite.asyncvideo.infopanel2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.service.IInfoPanelInsertItemController
import com.yy.appbase.service.IInsertData
import com.yy.router.ServiceRouter
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

/**
 * The info panel's rows that the extension service inserts (comments): their binders on the
 * panel's adapter, their refresh and load-more, and the copy of the sticking row that stays at the
 * panel's top while the list scrolls under it.
 */
class StickHelper {
    /** How far from the panel's top the sticking row stops. */
    var stickOffset = 0

    private var stickView: View? = null
    private var stickData: IInsertData? = null

    private val controller: IInfoPanelInsertItemController?
        get() = ServiceRouter.getAsyncVideoExtService()?.getListInsertItemControllerLiveData()?.value

    /** The panel's adapter: setting it registers the inserted rows' binders on it. */
    var adapter: MultiTypeAdapter? = null
        set(value) {
            field = value
            val info = controller?.getBinderInfo() ?: return
            info.clazzList.forEachIndexed { index, clazz ->
                @Suppress("UNCHECKED_CAST")
                value?.register(clazz as Class<IInsertData>, info.binderList[index] as ItemViewBinder<IInsertData, *>)
            }
        }

    fun canRefresh() = controller != null

    fun refreshData() {
        controller?.refresh()
    }

    fun loadMore() {
        if (controller?.canLoadMore() == true) {
            controller?.loadMore()
        }
    }

    fun getStickView(): View? = stickView

    /** The sticking copy of [data]'s row, made by its binder through the panel's adapter. */
    fun createStickView(parent: ViewGroup, data: IInsertData, binder: ItemViewBinder<IInsertData, RecyclerView.ViewHolder>): View? {
        if (stickData === data) {
            return stickView
        }
        val current = adapter ?: return null
        val position = current.items.indexOf(data)
        if (position < 0) {
            return null
        }
        val holder = current.onCreateViewHolder(parent, current.getItemViewType(position))
        current.onBindViewHolder(holder, position)
        (stickView?.parent as? ViewGroup)?.removeView(stickView)
        stickData = data
        stickView = holder.itemView
        return stickView
    }
}
