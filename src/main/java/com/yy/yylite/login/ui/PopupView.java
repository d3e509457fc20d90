/*
 * Wraps a PopupWindow that is built lazily on the first show call, from a content view the caller
 * inflates beforehand with inflateContent. Each show method records the anchor, sets the showing
 * flag and positions the window: below the anchor, above it, at its top centre, or centred in its
 * window. The popup spans the full width, wraps its content height, takes focus and closes on
 * outside touches without asking for the soft keyboard.
 */
package com.yy.yylite.login.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用的popup, showAsDropDown 指定锚定的控件 showAtCenter 显示在中心位置
 */
public class PopupView {

	protected View anchorView;
	protected PopupWindow popupWindow;
	protected boolean showing = false;
	private Context context;

	private View contentView;

	private int animationStyle = 0;

	public PopupView(Context context) {
		this.context = context;
	}

	/**
	 * The content view is read at build time, so inflateContent must run before the first show.
	 * Later inflateContent calls do not reach an already built window.
	 */
	protected void createPopupWindow() {
		popupWindow = new PopupWindow(context);

		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

		popupWindow.setContentView(getContentView());

		popupWindow
				.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);

		popupWindow.setAnimationStyle(animationStyle);
	}

	public void showAsDropDown(View view) {
		showAsDropDownWithOffset(view, 0, 0);
	}

	public void showAsDropDownWithOffset(View anchor, int xoff, int yoff) {
		// The window is built once and reused by every later show call.
		if (popupWindow == null) {
			createPopupWindow();
		}
		this.anchorView = anchor;
		showing = true;
		popupWindow.showAsDropDown(anchor, xoff, yoff);
	}

	public Context getContext2() {
		return context;
	}

	/**
	 * 设置内容view
	 */
	public View inflateContent(int id) {
		// The view is inflated with a null parent, so the root element's layout_ attributes from
		// XML are not applied.
		contentView = LayoutInflater.from(context).inflate(id, null);

		if (contentView == null) {
			throw new RuntimeException();
		}
		return contentView;
	}

	public View getContentView() {
		return contentView;
	}

	public void showAboveAnchor(View src) {
		if (popupWindow == null) {
			createPopupWindow();
		}
		this.anchorView = src;
		showing = true;

		// calculate the src location and then compute the popup location.

		int[] location = new int[2];
		src.getLocationInWindow(location);

		// The popup's bottom edge is placed at the anchor's top, using in-window coordinates. For
		// example, an anchor at y=500 with content 120 px tall puts the popup's top-left at y=380,
		// aligned with the anchor's left edge.
		popupWindow.showAtLocation(src, Gravity.LEFT | Gravity.TOP,
				location[0], location[1] - getContentHeight());
	}

	/**
	 * 在指定的Anchor view的中上方弹出
	 */
	public void showAtTopCenter(View src) {
		if (popupWindow == null) {
			createPopupWindow();
		}
		this.anchorView = src;
		showing = true;

		// calculate the src location and then compute the popup location.

		int[] location = new int[2];
		src.getLocationOnScreen(location);

		// The anchor's screen y becomes the offset from the top, so the popup's top lines up with
		// the anchor's top. The x position is centred, whatever the anchor's x.
		popupWindow.showAtLocation(src, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
				0, location[1]);
	}

	/**
	 * 居中显示popup.
	 */
	public void showAtCenter(View src) {
		if (popupWindow == null) {
			createPopupWindow();
		}
		this.anchorView = src;
		showing = true;

		int[] location = new int[2];
		src.getLocationInWindow(location);

		// The popup is centred in the window of src, wherever src sits.
		popupWindow.showAtLocation(src, Gravity.CENTER, 0, 0);
	}

	public void dismiss() {
		// Dismiss before any show is a no-op.
		if (popupWindow == null)
			return;

		// isShowing reads the window's own state rather than this flag.
		showing = false;

		popupWindow.dismiss();
	}

	public void setAnimationStyle(int resId) {
		// Before the first show, the style is kept and applied when the window is built.
		animationStyle = resId;
		if (popupWindow != null) {
			popupWindow.setAnimationStyle(resId);
		}
	}

	public boolean isShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	public View getAnchorView() {
		return anchorView;
	}

	protected int getContentHeight() {
		// Measure the content if it has not been laid out yet.
		int height = getContentView().getHeight();
		if (height == 0) {
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager mWndMgr = (WindowManager) getContentView()
					.getContext().getSystemService(Context.WINDOW_SERVICE);
			mWndMgr.getDefaultDisplay().getMetrics(metrics);

			// For example, on a 1080x1920 display the content is measured with an exact width of
			// 1080 and a height of at most 1920.
			final int width = MeasureSpec.makeMeasureSpec(metrics.widthPixels,
					MeasureSpec.EXACTLY);
			final int heightSpec = MeasureSpec.makeMeasureSpec(
					metrics.heightPixels, MeasureSpec.AT_MOST);
			getContentView().measure(width, heightSpec);
			height = getContentView().getMeasuredHeight();
		}

		return height;
	}
}
