/*
 * Shows the system clear-cancel drawable in the end compound-drawable slot only while a smart icon
 * listener is set and the text is not empty. This is checked again after every text change and
 * whenever the listener is set. onTouchEvent sends a finger lift over that icon's width at the
 * right edge to the listener and consumes it; other touches get normal EditText handling. No
 * listener is set by default, so the icon stays hidden until setSmartIconClickListener is called,
 * for example with getDefaultSmartIconClickListener().
 */
package com.yy.appbase.ui.widget.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear icon at its end while it holds text; a tap on the icon goes to the smart
 * icon listener (the default one empties the field).
 */
public class EasyClearEditText extends EditText {

    public interface SmartIconClickListener {
        void onSmartIconClick(EasyClearEditText editText);
    }

    /**
     * Keeps no state and acts only on the EditText passed in, so one instance serves every field.
     */
    private static final SmartIconClickListener CLEAR = new SmartIconClickListener() {
        @Override
        public void onSmartIconClick(EasyClearEditText editText) {
            editText.setText("");
        }
    };

    public static SmartIconClickListener getDefaultSmartIconClickListener() {
        return CLEAR;
    }

    private SmartIconClickListener mSmartIconClickListener;

    public EasyClearEditText(Context context) {
        this(context, null);
    }

    public EasyClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateIcon();
            }
        });
    }

    public void setSmartIconClickListener(SmartIconClickListener listener) {
        mSmartIconClickListener = listener;
        updateIcon();
    }

    private void updateIcon() {
        Drawable[] d = getCompoundDrawablesRelative();
        Drawable clear = null;
        if (mSmartIconClickListener != null && getText() != null && getText().length() > 0) {
            clear = getContext().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            if (clear != null) {
                // The icon is sized to the text size in pixels, so 42 px text gives a 42x42 icon
                // that scales with the font.
                int size = (int) getTextSize();
                clear.setBounds(0, 0, size, size);
            }
        }
        // The start, top and bottom drawables are read back and passed through unchanged, so only
        // the end slot is replaced; a null clear removes the icon.
        setCompoundDrawablesRelative(d[0], d[1], clear, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawablesRelative()[2];
        // The hit test measures from the right edge: with a width of 600, a right padding of 20
        // and a 42 px icon, a lift at x = 538 or more counts as a tap on the icon.
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            mSmartIconClickListener.onSmartIconClick(this);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
