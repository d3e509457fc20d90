/*
 * Builds the whole view tree in the constructor. A vertical root holds a white content column with
 * the subject, dividers and item rows, and below it, after an 8 dp gap on the grey root, the
 * cancel row. The dialog window is then made transparent, full width and bottom-aligned. Every
 * clickable row shares one click path: dismiss first, then the row's listener if it has one. The
 * two shorter constructors pass id 0.
 */
package com.yy.framework.core.ui.dialog.popupdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A popup at the bottom of the screen: an optional subject line, one row per {@link ButtonItem}
 * and a cancel row under them. Tapping a row closes the popup and runs the row's listener.
 */
public class CommonPopupDialog extends Dialog {

    private static final int ROW_HEIGHT_DP = 50;

    /**
     * Caller-chosen id returned by getId. Both shorter constructors set it to 0, so it cannot tell
     * apart popups built through them.
     */
    private final int mId;
    /** Holds the subject and the item rows. */
    protected LinearLayout mContentView;
    private final LinearLayout mRoot;

    public CommonPopupDialog(int id, Context context, String subject, List<ButtonItem> buttons, ButtonItem cancel) {
        super(context);
        mId = id;
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setBackgroundColor(Color.parseColor("#F2F2F2"));
        mContentView = new LinearLayout(context);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setBackgroundColor(Color.WHITE);
        mRoot.addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A null or empty subject adds no title row. The title is built by createRow with a null
        // listener, and clicking is then switched off.
        if (!TextUtils.isEmpty(subject)) {
            TextView title = createRow(subject, null);
            title.setTextColor(Color.GRAY);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            title.setClickable(false);
            mContentView.addView(title, rowParams());
        }
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                // Dividers go only between rows: before every item but the first, and before the
                // first as well when a title sits above it. A subject with 3 items gives title,
                // divider, item, divider, item, divider, item.
                if (i > 0 || !TextUtils.isEmpty(subject)) {
                    addDivider();
                }
                addItem(buttons.get(i));
            }
        }
        // With no subject and no items the white column is hidden, so only the cancel row shows.
        mContentView.setVisibility(mContentView.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        if (cancel != null) {
            // The cancel row goes into mRoot, not mContentView, so rows added later through
            // addItem stay above it.
            TextView cancelRow = createRow(cancel.getText(), cancel.getListener());
            LinearLayout.LayoutParams lp = rowParams();
            lp.topMargin = dp(8);
            mRoot.addView(cancelRow, lp);
        }
        setContentView(mRoot);
        Window window = getWindow();
        if (window != null) {
            // The transparent background lets the grey root and the 8 dp gap show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public CommonPopupDialog(Context context, String subject, List<ButtonItem> buttons, ButtonItem cancel) {
        this(0, context, subject, buttons, cancel);
    }

    /** cancel is the text of the cancel row; empty text means no cancel row. */
    public CommonPopupDialog(Context context, String subject, List<ButtonItem> buttons, String cancel) {
        // A null or empty cancel text becomes null and skips the cancel row; non-empty text gives
        // a row that only dismisses.
        this(0, context, subject, buttons, TextUtils.isEmpty(cancel) ? null : new ButtonItem(cancel, null));
    }

    public int getId() {
        return mId;
    }

    /**
     * Appends to the end of the white column without a divider; a subclass must call addDivider
     * itself.
     */
    protected void addItem(ButtonItem item) {
        mContentView.addView(createRow(item.getText(), item.getListener()), rowParams());
    }

    protected void addDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The divider is 1 px tall, not 1 dp.
        mContentView.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private TextView createRow(String text, final ButtonItem.OnClickListener listener) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.parseColor("#333333"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setBackgroundColor(Color.WHITE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener, so the popup is already closing when the
                // listener runs.
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        return row;
    }

    private LinearLayout.LayoutParams rowParams() {
        // Every row, the cancel row included, is 50 dp tall; at density 2 that is 100 px.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(ROW_HEIGHT_DP));
    }

    private int dp(int value) {
        // applyDimension returns a float, and the cast truncates it; 8 dp at density 1.5 gives 12.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
