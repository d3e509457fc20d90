/*
 * Builds a popup listing six report categories plus a cancel button, and passes the category the
 * user taps to a listener as an integer code. The constructor hands the cancel item to the base
 * dialog, stores the listener, and then fills the list through init and getReportItem. The codes
 * do not follow the list order: "sound violation", shown fifth, sends 6, while "other", shown
 * last, sends 5.
 */
package com.yy.live.module.report;

import android.content.Context;
import android.view.View;

import com.yy.framework.core.ui.dialog.popupdialog.ButtonItem;
import com.yy.framework.core.ui.dialog.popupdialog.CommonPopupDialog;
import com.yy.lite.plugin.live.R;

import java.util.ArrayList;
import java.util.List;

public class LiveReportDialog extends CommonPopupDialog {

    /**
     * May be null. Each item's click handler checks it at click time, so a null listener makes the
     * taps do nothing instead of throwing.
     */
    private OnReportItemClickListener mListener;

    public LiveReportDialog(Context context, OnReportItemClickListener listener) {
        // The cancel item is built with a null click listener of its own. The report items are
        // added afterwards, so they appear as the list content.
        super(0, context, null, null, new ButtonItem(context.getString(R.string.str_report_button_cancel), null));
        mListener = listener;
        // Runs inside the constructor, so the items are already in place before the dialog is
        // shown.
        init(context);
    }

    private void init(Context context) {
        List<ButtonItem> buttonItems = getReportItem(context);
        if (buttonItems == null) {
            return;
        }
        // The inherited content view is made visible only when there are items to put into it.
        mContentView.setVisibility(View.VISIBLE);
        setCanceledOnTouchOutside(true);
        for (int i = 0; i < buttonItems.size(); i++) {
            // A divider goes before every item except the first. Six items therefore get five
            // dividers, one between each neighbouring pair.
            if (i != 0) {
                addDivider();
            }
            addItem(buttonItems.get(i));
        }
    }

    /**
     * Returns the items in display order, mapped to codes 1, 2, 3, 4, 6 and 5. A category's
     * position in the list is not its code.
     */
    private List<ButtonItem> getReportItem(Context context) {
        ButtonItem politicsItem = new ButtonItem(context.getString(R.string.str_report_button_politics),
            new ButtonItem.OnClickListener() {
                @Override
                public void onClick() {
                    if (mListener != null) {
                        mListener.onItemClick(1);
                    }
                }
            });
        ButtonItem pornItem = new ButtonItem(context.getString(R.string.str_report_button_porn_vulgar),
            new ButtonItem.OnClickListener() {
                @Override
                public void onClick() {
                    if (mListener != null) {
                        mListener.onItemClick(2);
                    }
                }
            });
        ButtonItem adItem = new ButtonItem(context.getString(R.string.str_report_button_ad),
            new ButtonItem.OnClickListener() {
                @Override
                public void onClick() {
                    if (mListener != null) {
                        mListener.onItemClick(3);
                    }
                }
            });
        ButtonItem insultItem = new ButtonItem(context.getString(R.string.str_report_button_insult),
            new ButtonItem.OnClickListener() {
                @Override
                public void onClick() {
                    if (mListener != null) {
                        mListener.onItemClick(4);
                    }
                }
            });
        ButtonItem soundItem = new ButtonItem(context.getString(R.string.str_report_button_sound_violation),
            new ButtonItem.OnClickListener() {
                @Override
                public void onClick() {
                    if (mListener != null) {
                        // This item sends 6 even though the item after it sends 5. Receivers must
                        // switch on the code, not on the index of the tapped row.
                        mListener.onItemClick(6);
                    }
                }
            });
        ButtonItem ortherItem = new ButtonItem(context.getString(R.string.str_report_button_other),
            new ButtonItem.OnClickListener() {
                @Override
                public void onClick() {
                    if (mListener != null) {
                        mListener.onItemClick(5);
                    }
                }
            });
        List<ButtonItem> button = new ArrayList<>();
        button.add(politicsItem);
        button.add(pornItem);
        button.add(adItem);
        button.add(insultItem);
        button.add(soundItem);
        button.add(ortherItem);
        return button;
    }

    /**
     * Receives the category code picked in getReportItem.
     */
    public static interface OnReportItemClickListener {
        public void onItemClick(int item);
    }
}
