/*
 * Backs a list of payment choices, where each row shows a PayWayModel's name, its optional hot and
 * sub hints, an icon, a check mark and a divider. The owner sets selectedPosition and
 * disPayWayUniCom and then calls notifyDataSetChanged, because getView reads both only when rows
 * are rebound. Each inflated row keeps a ViewHolder in its tag, so the findViewById lookups run
 * once per row and not on every bind.
 */
package com.yy.yylite.pay.payway

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView

import com.yy.base.image.RecycleImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.utils.StringUtils
import com.yy.yylite.pay.R

class PayWayAdapter(private val mContext: Context,
                    private var list: List<PayWayModel>) : BaseAdapter() {

    /**
     * Index of the checked row, starting at 0 so the first entry is checked until changed;
     * assignment is not range-checked, and getSelectedItem does that test instead.
     */
    var selectedPosition: Int = 0
    /**
     * When true, the row at index 2 is drawn with the disabled check image whatever
     * selectedPosition holds.
     */
    var disPayWayUniCom = false

    /**
     * Swaps the backing list without notifying and keeps selectedPosition as it is, so the caller
     * must call notifyDataSetChanged and recheck the selection.
     */
    fun setList(list: List<PayWayModel>) {
        this.list = list
    }

    override fun getCount() = list.size
    override fun getItem(position: Int) = list[position]

    /**
     * Yields null instead of throwing when the index is out of range, e.g. selectedPosition 2 with
     * a two-item list.
     */
    fun getSelectedItem(): PayWayModel? {
        return selectedPosition.takeIf { it in 0 until count }
            ?.let { getItem(it) }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val view: View
        val holder: ViewHolder?
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_pay_way, null)
            holder = ViewHolder().apply {
                mIvHead = view.findViewById(R.id.ivHead)
                mTvName = view.findViewById(R.id.tvName)
                mTvSubHint = view.findViewById(R.id.tvSubHint)
                mTvHotHint = view.findViewById(R.id.tvHotHint)
                mCheckBox = view.findViewById(R.id.checkbox)
                mViewGap = view.findViewById(R.id.viewGap)
            }
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        holder?.let {
            it.mTvName?.text = getItem(position).name

            // Both hint views are set to VISIBLE or GONE on every bind, because a recycled row may
            // still carry the state of another item.
            it.mTvHotHint?.let {
                val hotHint = getItem(position).hotHint
                if (StringUtils.isNotEmpty(hotHint)) {
                    it.visibility = View.VISIBLE
                    it.text = hotHint
                } else {
                    it.visibility = View.GONE
                }
            }

            it.mTvSubHint?.let {
                val hint = getItem(position).subHint
                if (StringUtils.isNotEmpty(hint)) {
                    it.visibility = View.VISIBLE
                    it.text = hint
                } else {
                    it.visibility = View.GONE
                }
            }

            // The icon comes from the model's drawable resource id.
            ImageLoader.loadImage(it.mIvHead, "", getItem(position).resId)

            it.mCheckBox?.apply {
                // The third entry is shown as disabled when UniCom pay is unavailable
                if (position == 2 && disPayWayUniCom) {
                    setBackgroundResource(R.drawable.ic_pay_check_dis)
                } else if (position == selectedPosition) {
                    setBackgroundResource(R.drawable.ic_pay_check_yes)
                } else {
                    setBackgroundResource(R.drawable.ic_pay_check_no)
                }
            }

            // Only the last row hides its gap; with two items, row 0 shows it and row 1 does not.
            it.mViewGap?.visibility = if (position == list.size - 1) View.GONE else View.VISIBLE
        }

        return view
    }

    /**
     * Caches one row's child views; each use in getView is null-guarded.
     */
    private class ViewHolder {
        internal var mIvHead: RecycleImageView? = null
        internal var mTvName: TextView? = null
        internal var mTvSubHint: TextView? = null
        internal var mTvHotHint: TextView? = null
        internal var mCheckBox: CheckBox? = null
        internal var mViewGap: View? = null
    }
}
