/*
 * Shows the amount list inside a focusable PopupWindow placed near an anchor view. The constructor
 * inflates the ListView, attaches a fresh adapter and fixes the width from a dimension resource.
 * show rejects an empty list or an anchor it cannot locate, displays the window, and then fills
 * the adapter. Taps on a row pass that row's AmountInfo to the listener set through
 * setOnAmountItemClickListener.
 */
package com.yy.live.module.gift.ui.amount;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.lite.plugin.live.R;
import com.yy.live.module.gift.info.IGiftInfo;
import com.yy.live.module.gift.info.amount.AmountInfo;

import java.util.List;

public class GiftAmountListPopupView extends PopupWindow {
  private static final String TAG = "GiftAmountListPopupView";
  private ListView mListView;
  private GiftAmountListAdapter mAdapter;
  private OnAmountItemClickListener mItemClickListener;


  public GiftAmountListPopupView(Context context) {
    super(context);
    createView(context);
  }

  /**
   * Returns the view's bounds in screen coordinates. It returns null when the view is null or
   * getLocationOnScreen throws a NullPointerException.
   */
  private static Rect locateView(View v) {
    int[] loc_int = new int[2];
    if (v == null) return null;
    try {
      v.getLocationOnScreen(loc_int);
    } catch (NullPointerException npe) {
      return null;
    }
    Rect location = new Rect();
    location.left = loc_int[0];
    location.top = loc_int[1];
    location.right = location.left + v.getWidth();
    location.bottom = location.top + v.getHeight();
    return location;
  }

  private void createView(Context context) {
    mListView = (ListView) LayoutInflater.from(context).inflate(R.layout.live_layout_gift_amount_list, null);
    setContentView(mListView);

    // A transparent drawable gives the window a background without drawing anything. Together with
    // setOutsideTouchable, touches outside the popup dismiss it.
    setBackgroundDrawable(getDrawable());
    setOutsideTouchable(true);
    setFocusable(true);

    setWidth(ResourceUtils.getDimen(R.dimen.channel_gift_amount_list_width));
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

    mAdapter = new GiftAmountListAdapter();
    mListView.setAdapter(mAdapter);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mItemClickListener != null)
          mItemClickListener.onItemClick((AmountInfo) mAdapter.getItem(position));
      }
    });
  }

  private Drawable getDrawable() {
    ShapeDrawable bgDrawable = new ShapeDrawable(new OvalShape());
    // An ARGB value with zero alpha, so the oval is fully transparent.
    bgDrawable.getPaint().setColor(0X00000000);
    return bgDrawable;
  }

  public void setOnAmountItemClickListener(OnAmountItemClickListener l) {
    this.mItemClickListener = l;
  }


  public void show(View anchorView, IGiftInfo selectedGiftInfo, int amount, List<AmountInfo> amountInfos) {
    MLog.debug(TAG, "show amount pop view, selectedNum: %d, giftInfo: %s", amount, selectedGiftInfo);

    if (FP.empty(amountInfos)) {
      MLog.error(TAG, "AmountInfo list is empty");
      return;
    }
    Rect viewRect = locateView(anchorView);
    if (viewRect == null)//view not found
      return;
    // With BOTTOM|LEFT, x counts from the left and y counts up from the bottom. Example: right
    // edge 600 and width 200 give x 500, so the popup is centred on the anchor's right edge. The
    // rect height equals the anchor height, so y is that height plus dip2Px(10).
    showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, viewRect.right - getWidth() / 2, (anchorView.getHeight() + viewRect.height()) / 2 + ResolutionUtils.dip2Px(10));

    // The adapter is filled after the window is shown.
    if (mAdapter != null)
      mAdapter.setAmountInfo(amountInfos, amount);
  }
}
