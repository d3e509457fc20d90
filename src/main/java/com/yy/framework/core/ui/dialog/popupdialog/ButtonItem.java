package com.yy.framework.core.ui.dialog.popupdialog;

/**
 * One row of a {@link CommonPopupDialog}: its text and what a tap on it does.
 */
public class ButtonItem {

    public interface OnClickListener {
        void onClick();
    }

    private final String mText;
    private final OnClickListener mListener;

    /** listener may be null: the row then only closes the dialog. */
    public ButtonItem(String text, OnClickListener listener) {
        mText = text;
        mListener = listener;
    }

    public String getText() {
        return mText;
    }

    public OnClickListener getListener() {
        return mListener;
    }
}
