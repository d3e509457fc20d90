/*
 * Adapts a list of IRechargeInfo items into recharge amount cells for an Android AdapterView and
 * tracks one selected position. getView reuses inflated rows through a ViewHolder kept in the view
 * tag. It shows each item's display name plus a shortened price label, and gives the selected cell
 * a highlighted background.
 */
package com.yy.yylite.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.yylite.pay.info.IRechargeInfo;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter<T extends IRechargeInfo> extends BaseAdapter {

    private List<T> mData = new ArrayList<T>();
    private Context mContext;
    private int mSelectPosition;

    public RechargeAdapter(Context context, List<T> list) {
        mContext = context;
        mData = list;
    }

    /**
     * The list is swapped without calling notifyDataSetChanged, so the caller must do that for the
     * view to redraw.
     */
    public void setData(List<T> list) {
        mData = list;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once with a null parent, and their child views are cached in the tag
        // so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_recharge_choose, null);

            holder = new ViewHolder();

            holder.textView = (TextView) convertView
                    .findViewById(R.id.tv_title);

            holder.amoutNewLayout = convertView.findViewById(R.id.amount_new_rl);
            holder.amountText = (TextView) convertView.findViewById(R.id.amount_new);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        T item = getItem(position);
        holder.textView.setText(item.getDisplayName());

            // The last item gets no price label; every other item shows the text before the first
            // "Y币" in its name with "元" appended, e.g. "6Y币" becomes "6元".
            if (position == getCount() - 1) {
                holder.amountText.setVisibility(View.GONE);
            } else {
                holder.amountText.setVisibility(View.VISIBLE);
                holder.amountText.setText(filterDisplayName(item.getDisplayName()));
            }

        // mSelectPosition starts at 0, so the first cell is drawn as selected until
        // setSelectedPosition is called.
        if (mSelectPosition == position) {
            if (item.isCustom()) {
                holder.amoutNewLayout.setBackgroundResource(R.drawable.bg_recharge_selected);
            } else {
                holder.amoutNewLayout.setBackgroundResource(R.drawable.bg_recharge_selected);
            }

        } else {
            holder.amoutNewLayout.setBackgroundResource(R.drawable.bg_recharge_normal);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView textView;
        public View amoutNewLayout;
        public TextView amountText;
    }

    public int getSelectedPosition() {
        return mSelectPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectPosition = position;
    }


    /**
     * Returns null instead of throwing when the stored position is negative or past the end, e.g.
     * after setData with a shorter list.
     */
    public T getSelectedItem() {
        if (mSelectPosition >= getCount() || mSelectPosition < 0) {
            return null;
        }
        return (T) getItem(mSelectPosition);
    }

    /**
     * When the name contains no "Y币", split returns the whole name, so the result is the full name
     * followed by "元".
     */
    private String filterDisplayName(String name) {
        String[] split = name.split("Y币");
        String result = split[0] + "元";
        return result;
    }

}
