/*
 * Guide popup for the live room that closes itself. Building it writes true under
 * MONEY_LIVE_ROOM_GUIDE_KEY and posts a main-thread task that dismisses it 7000 ms later. Any
 * dismissal removes that pending task. show places the popup above and mostly to the left of the
 * anchor, sized from its measured content.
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
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.lite.plugin.live.R;

import tv.athena.klog.api.KLog;

public class MoneyLiveRoomGuideView extends PopupWindow {

  private static final String TAG = "MoneyLiveRoomGuideView";

  public static final String MONEY_LIVE_ROOM_GUIDE_KEY = "money_live_room_guide_key";

  public MoneyLiveRoomGuideView(Context context) {
    super(context);
    createView(context);
    SharedPreferencesUtils.INSTANCE.getDefaultPrf().edit().putBoolean(MONEY_LIVE_ROOM_GUIDE_KEY, true).apply();
  }

  private void createView(Context context) {
    setContentView(LayoutInflater.from(context).inflate(R.layout.live_money_room_guide, null));

    setBackgroundDrawable(getDrawable());
    setOutsideTouchable(true);
    setFocusable(true);

    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss() {
        // Removing the task stops a stale dismiss from running after the popup was closed some
        // other way.
        YYTaskExecutor.removeTask(mDismissRunnable);
      }
    });
    // The timer starts at construction, not at show. Example: showing it 2000 ms after building
    // leaves about 5000 ms on screen.
    YYTaskExecutor.postToMainThread(mDismissRunnable, 7000);
  }

  /**
   * Instance field initializers run before the constructor body, so this runnable already exists
   * when createView posts it.
   */
  private Runnable mDismissRunnable = new Runnable() {
    @Override
    public void run() {
      dismiss();
    }
  };

  private Drawable getDrawable() {
    ShapeDrawable bgDrawable = new ShapeDrawable(new OvalShape());
    bgDrawable.getPaint().setColor(0X00000000);
    return bgDrawable;
  }

  public void show(View anchor) {
    KLog.i(TAG, "show");
    try {
      int[] location = new int[2];
      // These are window coordinates of the anchor's top-left. The vertical offset puts the
      // popup's bottom DensityUtil.dp2px(5) above the anchor's top.
      anchor.getLocationInWindow(location);
      // The right edge sits DensityUtil.dp2px(18) past the anchor's left. Example: anchor x 300 and popup
      // width 200 give x = 100 + DensityUtil.dp2px(18).
      showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - getMeasureWidth() + DensityUtil.dp2px(18), location[1] - getMeasureHeight() - DensityUtil.dp2px(5));
    } catch (Throwable throwable) {
      KLog.i(TAG, "show error", throwable);
    }
  }

  /**
   * Each getter measures the content again, so show measures it twice.
   */
  public int getMeasureWidth() {
    getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    return getContentView().getMeasuredWidth();
  }

  public int getMeasureHeight() {
    getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    return getContentView().getMeasuredHeight();
  }
}
