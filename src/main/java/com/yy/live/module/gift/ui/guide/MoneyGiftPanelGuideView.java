/*
 * Guide popup for the gift panel. Building it writes true under MONEY_GIFT_PANEL_GUIDE_SHOW_KEY in
 * the default shared preferences, whether or not it is later shown. The button in its layout
 * dismisses it, as does any touch outside its transparent background. show places it above the
 * anchor using the measured content height.
 */
package com.yy.live.module.gift.ui.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.lite.plugin.live.R;

import tv.athena.klog.api.KLog;

public class MoneyGiftPanelGuideView extends PopupWindow {

  private static final String TAG = "MoneyGiftPanelGuideView";

  /**
   * Preference key that the constructor sets to true.
   */
  public static final String MONEY_GIFT_PANEL_GUIDE_SHOW_KEY = "money_gift_panel_guide_show_key";

  public MoneyGiftPanelGuideView(Context context) {
    super(context);
    createView(context);
    // The flag is written at construction, before show is called. apply saves it in the
    // background.
    SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putBoolean(MONEY_GIFT_PANEL_GUIDE_SHOW_KEY, true).apply();
  }

  private void createView(Context context) {
    View view = LayoutInflater.from(context).inflate(R.layout.live_layout_money_guide, null);
    setContentView(view);

    setBackgroundDrawable(getDrawable());
    setOutsideTouchable(true);
    setFocusable(true);

    setWidth(ResourceUtils.getDimen(R.dimen.money_guide_width));
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

    view.findViewById(R.id.money_guide_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  private Drawable getDrawable() {
    ShapeDrawable bgDrawable = new ShapeDrawable(new OvalShape());
    bgDrawable.getPaint().setColor(0X00000000);
    return bgDrawable;
  }

  /**
   * The left edge lines up with the anchor. The bottom sits above the anchor's top by the measured
   * height plus DensityUtil.dp2px(20). Any failure, such as a null anchor, is logged and the popup stays
   * hidden.
   */
  public void show(View anchor) {
    KLog.i(TAG, "show");
    try {
      int[] location = new int[2];
      anchor.getLocationInWindow(location);
      showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - getMeasureHeight() - DensityUtil.dp2px(20));
    } catch (Throwable throwable) {
      KLog.i(TAG, "show error", throwable);
    }
  }

  /**
   * Measures the content with unspecified specs on each call, so the result is its natural height,
   * not the popup width limit.
   */
  public int getMeasureHeight() {
    getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    return getContentView().getMeasuredHeight();
  }
}
