/*
 * Draws PASSWORD_LENGTH bordered boxes in a row and adds an invisible 1x1 number field after them
 * that takes the typing. Each text change of that field goes through onPasswordChanged, which
 * repaints the boxes as dots and tells the listener. Tapping anywhere on the layout focuses the
 * field and asks for the soft keyboard.
 */
package com.yy.appbase.ui.widget.password;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A digit password of PASSWORD_LENGTH boxes, typed into one number field that the boxes show as dots.
 * The listener hears every change, onNull when the field is emptied and onFinished with the whole
 * password once the last box is filled.
 */
public class PasswordLayout extends LinearLayout {

    public interface OnPwdChangeListener {
        void onNull();

        void onChange(String pwd);

        void onFinished(String pwd);
    }

    /**
     * Both the number of boxes and the field's length limit come from this value.
     */
    public static final int PASSWORD_LENGTH = 4;

    private final EditText mInput;
    private final TextView[] mBoxes = new TextView[PASSWORD_LENGTH];
    private OnPwdChangeListener mListener;

    public PasswordLayout(Context context) {
        this(context, null);
    }

    public PasswordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Sizes are given in dp and converted by density: at density 2 a box is 96px square with
        // 12px side margins and a 2px border.
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(20);
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke((int) density, Color.GRAY);
            box.setBackground(bg);
            LayoutParams lp = new LayoutParams((int) (48 * density), (int) (48 * density));
            lp.setMargins((int) (6 * density), 0, (int) (6 * density), 0);
            addView(box, lp);
            mBoxes[i] = box;
        }
        mInput = new EditText(context);
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter keeps the text to at most PASSWORD_LENGTH digits, so it never outgrows
        // the boxes.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        // Alpha 0 hides the field while it can still take focus and input, which a GONE view could
        // not.
        mInput.setAlpha(0f);
        addView(mInput, new LayoutParams(1, 1));
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onPasswordChanged(s.toString());
            }
        });
        setOnClickListener(v -> {
            mInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public void setPwdChangeListener(OnPwdChangeListener listener) {
        mListener = listener;
    }

    public void removeAllPwd() {
        // Clearing goes through the text watcher, so the boxes empty and the listener gets onNull.
        mInput.setText("");
    }

    private void onPasswordChanged(String pwd) {
        // Boxes are repainted before the listener check, so they follow the text even with no
        // listener set.
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            mBoxes[i].setText(i < pwd.length() ? "●" : "");
        }
        if (mListener == null) {
            return;
        }
        // An empty field reports only onNull, never onChange with an empty string.
        if (pwd.isEmpty()) {
            mListener.onNull();
            return;
        }
        mListener.onChange(pwd);
        // Example: typing 1, 2, 3, 4 gives onChange for each prefix and onFinished once with 1234;
        // deleting a digit then gives onChange with 123.
        if (pwd.length() == PASSWORD_LENGTH) {
            mListener.onFinished(pwd);
        }
    }
}
