/*
 * Adapts a list of IRechargeInfo items into payment-method cells and tracks a selected position
 * and a per-method enabled state. Items that are RechargeWay instances get a pay-type icon, a hot
 * tag for WeiXin, and grey or dark text depending on their enable flag. setItemState changes that
 * flag in the data itself, and both isEnabled and getView read it back on later calls.
 */
package com.yy.yylite.pay;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.base.image.RecycleImageView;
import com.yy.yylite.pay.info.IRechargeInfo;
import com.yy.yylite.pay.info.RechargeWay;

import java.util.ArrayList;
import java.util.List;

public class RechargeWayAdapter<T extends IRechargeInfo> extends BaseAdapter {

    private List<T> mData = new ArrayList<T>();
    private Context mContext;
    private int mSelectPosition;

    public RechargeWayAdapter(Context context, List<T> list) {
        mContext = context;
        mData = list;
    }

    /**
     * The list is replaced without notifyDataSetChanged; the caller must trigger the redraw.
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
    public boolean isEnabled(int position) {
        RechargeWay item = (RechargeWay) getItem(position);
        if (item != null) {
            return item.enable;
        }
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once and their views cached in the tag, so recycled rows reuse the
        // same holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_recharge_way_choose, null);

            holder = new ViewHolder();

            holder.textView = (TextView) convertView
                    .findViewById(R.id.way_tv_title);

            holder.amoutNewLayout = (LinearLayout) convertView.findViewById(R.id.way_new_rl);
            holder.wayImageView = (RecycleImageView) convertView.findViewById(R.id.recharge_way_bg);
            holder.hotTagImage = (RecycleImageView) convertView.findViewById(R.id.hot_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        T item = getItem(position);
        boolean isWay = item instanceof RechargeWay;
        if (isWay) {
            IPayService.PayType payType = ((RechargeWay) item).payType;
            // Only WeiXin shows the hot tag; other types use INVISIBLE rather than GONE, so the
            // tag keeps its space and rows stay aligned.
            if (payType.equals(IPayService.PayType.WeiXin)) {
                holder.hotTagImage.setVisibility(View.VISIBLE);
            } else {
                holder.hotTagImage.setVisibility(View.INVISIBLE);
            }

            // Only AliAppPay and WeiXin set an icon background here.
            if (payType.equals(IPayService.PayType.AliAppPay)) {
                holder.wayImageView.setBackgroundResource(R.drawable.recharge_zhifubao);
            } else if (payType.equals(IPayService.PayType.WeiXin)) {
                holder.wayImageView.setBackgroundResource(R.drawable.recharge_weixin);
            }
        }

        // Items that are not RechargeWay get only their text set; their colour and background are
        // left as the reused row had them.
        holder.textView.setText(item.getDisplayName());

        if (isWay) {
            final RechargeWay rechargeWay = (RechargeWay) item;
            IPayService.PayType payType = rechargeWay.payType;
            // A disabled method is always drawn grey with the normal background, even at the
            // selected position.
            if (rechargeWay.enable) {
                holder.textView.setTextColor(Color.parseColor("#333333"));
                // The selected enabled method uses the custom background when isCustom is true and
                // the selected background otherwise.
                if (mSelectPosition == position) {
                    if (item.isCustom()) {
                        holder.amoutNewLayout.setBackgroundResource(R.drawable.bg_recharge_custom);
                    } else {
                        holder.amoutNewLayout.setBackgroundResource(R.drawable.bg_recharge_selected);
                    }
                } else {
                    holder.amoutNewLayout.setBackgroundResource(R.drawable.bg_recharge_normal);
                }
            } else {
                holder.textView.setTextColor(Color.parseColor("#bbbbbb"));
                holder.amoutNewLayout.setBackgroundResource(R.drawable.bg_recharge_normal);
            }
        }

        return convertView;
    }


    public class ViewHolder {
        public TextView textView;
        public LinearLayout amoutNewLayout;
        public RecycleImageView wayImageView;
        public RecycleImageView hotTagImage;
    }

    public int getSelectedPosition() {
        return mSelectPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectPosition = position;
    }


    /**
     * Returns null when the stored position lies outside the current list.
     */
    public T getSelectedItem() {
        if (mSelectPosition >= getCount() || mSelectPosition < 0) {
            return null;
        }
        return (T) getItem(mSelectPosition);
    }

    /**
     * Updates only the first RechargeWay whose payType matches; the change appears after the
     * caller triggers a redraw, because getView reads enable at draw time.
     */
    public void setItemState(IPayService.PayType payType, boolean enable) {

        for (int i = 0; i < getCount(); i++) {
            T item = getItem(i);
            boolean isWay = item instanceof RechargeWay;
            if (isWay) {
                RechargeWay rechargeWay = (RechargeWay) item;
                if (rechargeWay.payType == payType) {
                    rechargeWay.enable = enable;
                    break;
                }
            }
        }
    }

}
