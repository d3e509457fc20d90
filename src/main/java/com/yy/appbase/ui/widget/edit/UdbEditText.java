/*
 * Links this field to a sibling view found by id in its parent. The sibling empties the text when
 * clicked and is hidden whenever the text is empty; this is checked once at binding and again
 * after every text change. Nothing happens until bindCleanButton is called, and the call binds
 * nothing unless the field already has a parent view.
 */
package com.yy.appbase.ui.widget.edit;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

/**
 * An EditText with an optional clear button: the bound view shows while there is text and empties the
 * field when tapped.
 */
public class UdbEditText extends EditText {

    private View mCleanButton;

    public UdbEditText(Context context) {
        super(context);
    }

    public UdbEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UdbEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param cleanButtonId id of the clear button, looked up in this field's parent
     */
    public void bindCleanButton(int cleanButtonId) {
        ViewParent parent = getParent();
        // Without a parent view, for example before the field is added to a layout, the call
        // returns with nothing bound.
        if (!(parent instanceof View)) {
            return;
        }
        mCleanButton = ((View) parent).findViewById(cleanButtonId);
        // An id that is not found in the parent leaves the field unbound and adds no text watcher.
        if (mCleanButton == null) {
            return;
        }
        mCleanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setText("");
            }
        });
        // Sets the first visibility before listening, so a field that already holds text shows the
        // button at once.
        updateCleanButton();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCleanButton();
            }
        });
    }

    private void updateCleanButton() {
        mCleanButton.setVisibility(TextUtils.isEmpty(getText()) ? View.GONE : View.VISIBLE);
    }
}
