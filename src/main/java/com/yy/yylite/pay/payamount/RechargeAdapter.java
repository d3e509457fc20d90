/*
 * List adapter for the recharge amount choices. Each row shows an option's label and, except for
 * the last row, its price in yuan. The caller keeps one selected position, which changes only the
 * row background. Unicom mode swaps in the Unicom price and draws rows priced above 30 in the
 * unselected text state. Every row is cast to RechargeAmount, so the data must hold those even
 * though the type parameter allows any IRechargeInfo.
 */
package com.yy.yylite.pay.payamount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yy.yylite.pay.R;
import com.yy.yylite.pay.info.IRechargeInfo;
import com.yy.yylite.pay.info.RechargeAmount;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter<T extends IRechargeInfo> extends BaseAdapter{
    private Context mContext;
    private List<T> mData = new ArrayList<>();
    /**
     * Starts at 0, so the first row is highlighted until the caller picks another position.
     */
    private int mSelectPosition;
    private boolean isUnicom = false;
    public boolean isUnicom() {
        return isUnicom;
    }

    public void setUnicom(boolean unicom) {
        isUnicom = unicom;
    }



    public RechargeAdapter(Context context, List<T> datas){
        mContext = context;
        mData = datas;
    }

    /**
     * Swaps only the list reference and does not itself refresh the view, so the caller must call
     * notifyDataSetChanged. The selected position is not checked against the new size.
     */
    public void setData(List<T> datas){
        mData = datas;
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

    /**
     * Caches the row's views in the row tag, so recycled rows skip the findViewById lookups.
     */
    public class ViewHolder {
        public TextView textView;
        public TextView amountText;
        public View amoutNewLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout params are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge_choose, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.amoutNewLayout = convertView.findViewById(R.id.amount_new_rl);
            viewHolder.amountText = (TextView) convertView.findViewById(R.id.amount_new);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The cast throws for items of other IRechargeInfo types, such as RechargeWay or
        // PayWayModel.
        RechargeAmount amount = (RechargeAmount) getItem(position);
        viewHolder.textView.setText(amount.getDisplayName());

        // the last item is the custom amount entry and has no price
        if (position == getCount() - 1) {
            viewHolder.amountText.setVisibility(View.GONE);
        } else {
            viewHolder.amountText.setVisibility(View.VISIBLE);
            // Every row except the last dereferences productInfo, so only the last row may lack a
            // product. In Unicom mode, unicomPrice must also be set.
            viewHolder.amountText.setText((isUnicom ? amount.productInfo.unicomPrice : amount.productInfo.price) + "元");
        }
        if (isUnicom) {
            if (position == getCount() - 1) {
                viewHolder.amountText.setSelected(false);
                viewHolder.textView.setSelected(false);
            } else {
                // Here the selected state styles the text, not the choice. A Unicom price of 45 is
                // over 30 and is drawn unselected, while 30 or less is drawn selected. parseDouble
                // throws on a null or non-numeric price.
                if (Double.parseDouble(amount.productInfo.unicomPrice) > 30) {
                    viewHolder.amountText.setSelected(false);
                    viewHolder.textView.setSelected(false);
                } else {
                    viewHolder.amountText.setSelected(true);
                    viewHolder.textView.setSelected(true);
                }
            }
        } else {
            // Outside Unicom mode, every row's text is drawn in the selected state, including the
            // custom row.
            viewHolder.amountText.setSelected(true);
            viewHolder.textView.setSelected(true);
        }

        // Only the selected row gets the highlighted background. Custom and fixed rows use the
        // same drawable.
        if (mSelectPosition == position) {
            if (amount.isCustom()) {
                viewHolder.amoutNewLayout.setBackgroundResource(R.drawable.bg_recharge_selected);
            } else {
                viewHolder.amoutNewLayout.setBackgroundResource(R.drawable.bg_recharge_selected);
            }
        } else {
            viewHolder.amoutNewLayout.setBackgroundResource(R.drawable.bg_recharge_normal);
        }

        return convertView;
    }

    public int getSelectedPosition() {
        return mSelectPosition;
    }

    public void setSelectedPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

    /**
     * Returns null when the position is out of range, for example -1, or past the end after
     * setData shrinks the list.
     */
    public T getSelectedItem() {
        if (mSelectPosition < getCount() && mSelectPosition >= 0) {
            return getItem(mSelectPosition);
        }
        return null;
    }
}
