package com.yy.appbase.ui.widget

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yy.base.logger.KLog

/**
 * Puts an optional header at position 0 and an optional footer at the last position, with data
 * items in between. Data positions shift by one when a header is set.
 */
abstract class BaseRecyclerViewAdapter<VH:RecyclerView.ViewHolder>: RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    var headerView: View? = null
    var footerView: View? = null
    /**
     * Whether RecyclerView items respond to clicks
     */
    private var itemClickable = false
    /**
     * Whether RecyclerView items respond to long clicks
     */
    private var itemLongClickable = false
    /**
     * The click listener for RecyclerView items
     */
    var onItemClickListener: OnItemClickListener? = null
    set(value) {
        // The full refresh rebinds every row, so click listeners are attached or cleared to match
        // itemClickable.
        if (field != value) {
            field = value
            itemClickable = value != null
            notifyDataSetChanged()
        }
    }
    /**
     * The long click listener for RecyclerView items
     */
    var onItemLongClickListener: OnItemLongClickListener? = null
    set(value) {
        if (field != value) {
            field = value
            itemLongClickable = value != null
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                // Reached only when getItemViewType saw a non-null headerView; clearing it without
                // notifying would throw here.
                HeaderViewHolder(headerView!!)
            }
            VIEW_TYPE_FOOTER -> {
                FooterViewHolder(footerView!!)
            }
            else -> onCreateDataViewHolder(parent, viewType)
        }
    }

    override fun getItemCount(): Int {
        var itemCount = onGetDataItemCount()
        if (headerView != null) {
            itemCount++
        }

        if (footerView != null) {
            itemCount++
        }

        return itemCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                onBindHeaderViewHolder(holder, position)
            }
            is FooterViewHolder -> {
                onBindFooterViewHolder(holder, position)
            }
            else -> {
                // Example: with a header, adapter position 3 maps to data index 2.
                val innerPosition = if (headerView != null) position - 1 else position
                // Tell clicks to the item
                val dataCount = onGetDataItemCount()
                // Positions outside the data range are logged and left unbound.
                if (innerPosition < 0 || dataCount <= innerPosition) {
                    KLog.e(TAG) { "onBindDataViewHolder overflow postion = $innerPosition, dataCount = $dataCount" }
                    return
                }
                // The listener keeps innerPosition from bind time, which is the data index, not
                // the adapter position.
                if (itemClickable) holder.itemView.setOnClickListener {
                    onItemClickListener?.onItemClick(
                            this@BaseRecyclerViewAdapter,
                            holder.itemView,
                            innerPosition,
                            getItemId(innerPosition)
                    )
                }
                else holder.itemView.setOnClickListener(null)
                if (itemLongClickable) holder.itemView.setOnLongClickListener {
                    // Returns false when no listener is set, so the long press is not consumed.
                    onItemLongClickListener?.onItemLongClick(
                            this@BaseRecyclerViewAdapter,
                            holder.itemView,
                            innerPosition, getItemId(
                            innerPosition
                    )
                    ) ?: false
                }
                else holder.itemView.setOnLongClickListener(null)
                // Notify item data update
                onBindDataViewHolder(holder as VH, innerPosition)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The header is checked first. With only a footer and no data, position 0 is the
            // footer.
            position == 0 && headerView != null -> VIEW_TYPE_HEADER
            // Example: a header, 3 data items and a footer make a count of 5, with the footer at
            // position 4.
            position == itemCount - 1 && footerView != null -> VIEW_TYPE_FOOTER
            else -> VIEW_TYPE_DATA
        }
    }

    open class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    open class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    abstract fun onCreateDataViewHolder(parent: ViewGroup?, viewType: Int): VH

    protected fun onBindHeaderViewHolder(holder: HeaderViewHolder, position: Int) {

    }


    protected fun onBindFooterViewHolder(holder: FooterViewHolder, position: Int) {

    }

    abstract fun onBindDataViewHolder(holder: VH, position: Int)

    abstract fun onGetDataItemCount(): Int


    /**
     * Interface definition for a callback to be invoked when an item in this
     * RecyclerView has been clicked.
     */
    interface OnItemClickListener {
        /**
         * Callback method to be invoked when an item in this RecyclerView has
         * been clicked.
         *
         * @param adapter RecyclerView where the click happened
         * @param view view of current click point
         * @param position The position of the view in the adapter.
         * @param id The row id of the item that was clicked.
         */
        fun onItemClick(
                adapter: BaseRecyclerViewAdapter<*>, view: View,
                position: Int, id: Long
        )
    }

    /**
     * Interface definition for a callback to be invoked when an item in this RecyclerView
     * has been clicked and held.
     */
    interface OnItemLongClickListener {
        /**
         * Callback method to be invoked when an item in this RecyclerView has
         * been clicked and held.
         *
         * @param adapter RecyclerView where the long click happened
         * @param view view of current click point
         * @param position The position of the view in the list.
         * @param id The row id of the item that was clicked.
         * @return true if the callback consumed the long click,  false otherwise.
         */
        fun onItemLongClick(
                adapter: BaseRecyclerViewAdapter<*>, view: View,
                position: Int, id: Long
        ): Boolean
    }
}

/**
 * Data items all share type 2 unless a subclass overrides getItemViewType.
 */
private const val VIEW_TYPE_HEADER = 0

private const val VIEW_TYPE_FOOTER = 1

private const val VIEW_TYPE_DATA = 2

const val TAG = "BaseRecyclerViewAdapter"
