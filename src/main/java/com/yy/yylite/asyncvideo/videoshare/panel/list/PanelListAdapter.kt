/*
 * Adapts a fixed list of panel items to a RecyclerView and lets each item build its own row.
 * getItemViewType maps an item's class to an index taken from the optional class array. It also
 * remembers that item under the index. onCreateViewHolder later asks the remembered item for a
 * holder, and onBindViewHolder hands the item at the position to that holder.
 */
package com.yy.yylite.asyncvideo.videoshare.panel.list

import android.util.SparseArray
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.HashMap

class PanelListAdapter<T: PanelItem>(
        private val items: List<T>,
        classArr: Array<Class<out PanelItem>>? = null
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Last item seen for each view type; it creates the holder for that type
    private val itemsByType = SparseArray<T>(10)
    private val typeRegistry = TypeRegistry(classArr)

    /**
     * Maps item classes to view-type indices by their position in the array. A class listed twice
     * keeps its last index, so [A, B, A] maps A to 2.
     */
    class TypeRegistry(classArr: Array<Class<out PanelItem>>?) {

        private val typeIndices = HashMap<Class<out Any>, Int>(10)

        init {
            (classArr?.forEachIndexed { index, cls ->
                typeIndices[cls] = index
            })
        }

        // Reports at least one type, even when no classes were registered.
        fun getTypeCount(): Int = if(typeIndices.size == 0) 1 else typeIndices.size

        // Only an exact class match counts. A subclass or any unregistered class falls back to 0,
        // so with no array every item shares type 0.
        fun getTypeIndex(entityCls: Class<out Any>): Int = typeIndices[entityCls] ?: 0

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Unchecked cast: holders come from createItemView, so each is assumed to accept the item
        // at its position.
        bindItemView(holder as IPanelItemView<T>, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemView(parent, viewType)
    }

    fun createItemView(parent: ViewGroup, viewType: Int): IPanelItemView<T> {
        // Relies on getItemViewType having run for this viewType first, because that call fills
        // itemsByType. The item stored last for the type builds the holder. For example, if
        // positions 0 and 1 are both type 0, item 1 creates it.
        return this.itemsByType[viewType].createView(parent) as IPanelItemView<T>
    }

    fun bindItemView(holder: IPanelItemView<T>, position: Int) {
        holder.bindItem(items[position])
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val type = typeRegistry.getTypeIndex(items[position].javaClass)
        // This side effect is what createItemView depends on to find a factory item for the type.
        itemsByType.put(type, item)
        return type
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
