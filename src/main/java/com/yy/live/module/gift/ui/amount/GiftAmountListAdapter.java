/*
 * Backs a ListView of gift amount choices. setAmountInfo replaces the held items, records the
 * selected amount with negatives clamped to 0, and asks the list to redraw. getView reuses rows
 * through a ViewHolder kept as the view tag, and bindView picks one of three row styles. An item
 * with amount -1 shows only its description as a title. ArAmountInfo items show amount and
 * description, with a grey locked style when isLock is set. Other items show amount and
 * description, with a gold background when their amount equals the selected one.
 */
package com.yy.live.module.gift.ui.amount;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.gift.info.amount.AmountInfo;
import com.yy.live.module.gift.info.amount.ArAmountInfo;

import java.util.ArrayList;
import java.util.List;

public class GiftAmountListAdapter extends BaseAdapter {
  /**
   * Elements are copied in by setAmountInfo, so later edits to the caller's list don't change the
   * rows until the next call.
   */
  private final List<AmountInfo> mAmountInfos;
  private int mSelectedNum;


  public GiftAmountListAdapter() {
    mAmountInfos = new ArrayList<>();
  }

  public void setAmountInfo(List<AmountInfo> amountInfos, int seletedAmount) {
    mAmountInfos.clear();
    // Example: -3 is stored as 0, and 5 stays 5.
    mSelectedNum = seletedAmount >= 0 ? seletedAmount : 0;

    // A null or empty input leaves the list empty and the ListView shows no rows.
    if (!FP.empty(amountInfos))
      mAmountInfos.addAll(amountInfos);

    notifyDataSetChanged();
  }


  @Override
  public int getCount() {
    return mAmountInfos.size();
  }

  @Override
  public Object getItem(int position) {
    return mAmountInfos.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are plain positions, so they change whenever the list is replaced.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (null == convertView) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_layout_gift_amount_list_item, parent, false);
      holder = new ViewHolder();
      holder.container = (ViewGroup) view.findViewById(R.id.amount_container);
      holder.title = (TextView) view.findViewById(R.id.amount_title);
      holder.amount = (TextView) view.findViewById(R.id.tv_amount);
      holder.des = (TextView) view.findViewById(R.id.tv_description);
      holder.lock = (ImageView) view.findViewById(R.id.iv_lock);
      view.setTag(holder);
      convertView = view;
    } else {
      // The holder was attached as the tag when this row was first inflated.
      holder = (ViewHolder) convertView.getTag();
    }
    bindView(mAmountInfos.get(position), holder);

    return convertView;
  }

  private void bindView(AmountInfo amountInfo, ViewHolder holder) {
    if (amountInfo == null || holder == null)
      return;

    //invisible default
    holder.lock.setVisibility(View.GONE);
    // Rows are recycled, so the lock icon and background are reset first. Otherwise a previous
    // item's lock or highlight would persist.
    holder.container.setBackgroundDrawable(null);
    // An amount of -1 marks a title-only row with no number.
    if (amountInfo.amount == -1) {
      holder.amount.setVisibility(View.GONE);
      holder.des.setVisibility(View.GONE);
      holder.title.setVisibility(View.VISIBLE);
      holder.title.setText(amountInfo.description);
    } else if (amountInfo instanceof ArAmountInfo) {
      ArAmountInfo arAmoutnInfo = (ArAmountInfo) amountInfo;
      holder.des.setVisibility(View.VISIBLE);
      holder.des.setText(String.valueOf(arAmoutnInfo.description));
      holder.amount.setText(String.valueOf(amountInfo.amount));
      holder.title.setVisibility(View.GONE);
      // Locked rows swap the amount for the lock icon. AR rows never get the gold selection
      // highlight.
      if (arAmoutnInfo.isLock) {
        holder.amount.setVisibility(View.GONE);
        holder.lock.setVisibility(View.VISIBLE);
        holder.container.setBackgroundResource(R.color.color_bg_lock_gray);
      }else{
        holder.amount.setVisibility(View.VISIBLE);
        holder.lock.setVisibility(View.GONE);
        holder.container.setBackgroundResource(R.color.common_color_11);
      }
    } else {
      holder.amount.setVisibility(View.VISIBLE);
      holder.des.setVisibility(View.VISIBLE);
      holder.title.setVisibility(View.GONE);
      holder.amount.setText(String.valueOf(amountInfo.amount));
      holder.des.setText(String.valueOf(amountInfo.description));
      // Example: with 10 selected, only the plain row whose amount is 10 turns gold.
      if (mSelectedNum == amountInfo.amount) {
        holder.container.setBackgroundColor(ResourceUtils.getColor(R.color.common_new_gold_color));
      } else {
        holder.container.setBackgroundDrawable(null);
      }
    }
  }

  /**
   * Holds the row's child views, looked up once per inflated row.
   */
  class ViewHolder {
    ViewGroup container;
    TextView title;
    TextView amount;
    TextView des;
    ImageView lock;
  }
}
