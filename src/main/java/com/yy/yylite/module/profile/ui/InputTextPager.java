/*
 * Builds a text-editing page whose title, hint, limits, default text and lock state all come from
 * an InputTextCallback read once in initView. Length is enforced in one of two ways, chosen by the
 * input type. SIGNATURE, DESCRIPTION and NICKNAME get countWatcher, which trims text by the
 * weighted count from countChars; any other type gets a plain LengthFilter on raw characters.
 * setCountTip shows "count/limit" under the field, and the save button hands off to
 * callback.onSave, after which the caller reads the value through getText.
 */
package com.yy.yylite.module.profile.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.KeyboardUtils;
import com.yy.base.utils.StringUtils;
import com.yy.yylite.R;

public class InputTextPager extends YYFrameLayout {

    private View rootView;
    private InputTextCallback callback;
    private EditText editText;
    /**
     * 信息内容类型
     */
    private String inputType = "";
    /**
     * Together with editMode 1, true makes the page read-only: the save button is hidden and the
     * field is disabled.
     */
    private boolean locked = false;
    /**
     * Stays 0 unless the callback returns a non-zero mode; only the value 1 is tested.
     */
    private int editMode;

    private TextView lengthLimitText;
    private TextView tipView;

    /**
     * uid
     */
    public long userId;

    public String desc = "";

    public String defaultText = "";

    /**
     * 最大的字数限制
     */
    public static int maxCharCount = 20;
    private int lengthLimit = 20;

    public InputTextPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public InputTextPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, null);
    }

    public InputTextPager(Context context, InputTextCallback callback) {
        super(context);
        this.callback = callback;
        initView(context, null);
    }

    private void initView(Context context, Bundle bundle) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_input_text_activity, this);
        // The attribute constructors have no callback to take the settings from: the layout stays
        // as inflated.
        if (callback == null) {
            return;
        }
        // Hides the soft keyboard on any touch-down on the page; returning false leaves the event
        // to the child views.
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtils.hideKeyboard(getContext(), rootView);
                }
                return false;
            }
        });

        getContext().getString(R.string.str_input_text_activity_title);
        String text = "";
        userId = callback.getUserId();
        desc = callback.getDesc();
        String title = callback.getTitle();
        String hint = callback.getHint();
        String contentType = inputType = callback.getInputType();
        locked = callback.isLocked();
        boolean showPublicText = callback.isSingleLine();
        // One max length sets three things: the static maxCharCount shared by every instance,
        // lengthLimit, and the LengthFilter width. countWatcher and setCountTip read lengthLimit.
        int width = maxCharCount = lengthLimit = callback.getMaxLength();
        int lines = callback.getLines();
        if (!StringUtils.isEmpty(callback.getDefaultText())) {
            text = callback.getDefaultText();
            defaultText = text;
        }
        if (callback.getEditMode() != 0) {
            editMode = callback.getEditMode();
        }
        
        SimpleTitleBar titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitlte(title);
        titleBar.setLeftButton(R.drawable.icon_nav_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onBack();
            }
        });
        View rightView = LayoutInflater.from(context).inflate(R.layout.layout_titlebar_right_text_extra, null);
        TextView confirmTextTip = (TextView) rightView.findViewById(R.id.tv_right_button);
        confirmTextTip.setText("保存");
        confirmTextTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //签名，描述不去除新行
                if (!inputType.equals("SIGNATURE") && !inputType.equals("DESCRIPTION")) {
                    // Every newline is removed before onSave for these other types, so a pasted
                    // multi-line value is stored as one line.
                    editText.setText(editText.getText().toString().replaceAll("\n", ""));
                }

                callback.onSave();
            }
        });
        titleBar.setRightView(rightView);

        tipView = (TextView) findViewById(R.id.activity_input_tip_tv);
        lengthLimitText = (TextView) findViewById(R.id.text_length_limit_text);

        // Runs before editText is looked up. For the three watcher types, the setText below runs
        // countWatcher and refreshes the tip again; for other types this is the only time the tip
        // is set.
        setCountTip(text);

        editText = (EditText) findViewById(R.id.edt_input_text);
        if (!StringUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        // Watcher types are limited in weighted units, other types in raw characters: with a limit
        // of 20, a filtered field takes 20 ASCII letters, while a watched field takes 40, since
        // each counts as half.
        if (contentType != null && (contentType.equals("SIGNATURE") || contentType.equals("DESCRIPTION") || contentType.equals("NICKNAME"))) {
            editText.addTextChangedListener(countWatcher);
        } else {
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(width) });
        }
        editText.setLines(lines);
        editText.setSingleLine(showPublicText);
        // Set after the watcher or filter is installed, so a default text longer than the limit is
        // cut right away (TextView.setText also runs the input filters).
        editText.setText(text);
        //set editText cursor to last
        editText.setSelection(editText.length());
        if (locked && editMode == 1) {//don't allow to modify it
            //here need to disable input and confirm button
            confirmTextTip.setVisibility(View.GONE);
            editText.setEnabled(false);
        }
    }

    /**
     * Trimmed of leading and trailing whitespace, including any newlines the save handler kept for
     * SIGNATURE or DESCRIPTION.
     */
    public String getText() {
        return editText.getText().toString().trim();
    }

    /**
     * Returns a weighted length. NICKNAME counts every char as 1; other types count chars 1 to 126
     * as half and any other char as 1, then round half up. For "ab中" that is 0.5+0.5+1 = 2; for
     * "abc", 1.5 rounds to 2.
     */
    private long countChars(CharSequence target){
        long totalCount = 0;
        //nickname
        if(inputType != null && inputType.equals("NICKNAME")){
            totalCount = target.length();
        }else{ //default
            double count = 0;
            for(int i=0; i<target.length(); i++){
                char character = target.charAt(i);
                if(character > 0 && character < 127){
                    count += 0.5;
                }else{
                    count += 1;
                }
            }
            totalCount = Math.round(count);
        }
        return totalCount;
    }

    /**
     * Installed only for the three weighted types; other types never update the count tip after
     * setup.
     */
    private TextWatcher countWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            setCountTip(s.toString());
            //limit count
            if(countChars(s.toString()) > lengthLimit) {
                int selectionStartPos = Selection.getSelectionEnd(s);
                String newStr = s.toString();
                while (true){
                    if(countChars(newStr) > lengthLimit){
                        newStr = newStr.substring(0, newStr.length() - 1);
                    }else{
                        break;
                    }
                }
                // setText fires this watcher again; that nested pass sees text within the limit,
                // updates the tip and does not trim.
                editText.setText(newStr);
                Editable etable = editText.getText();
                int newStrLength = etable.length();
                int selectionEnd = selectionStartPos <= newStrLength ? selectionStartPos : newStrLength;
                Selection.setSelection(etable, selectionEnd);
            }
        }
    };

    private String countFormat = "%d/%d";
    private final int overLimitColor = Color.parseColor("#ff4f4f");
    private final int normalColor = Color.parseColor("#999999");

    private void setCountTip(String target) {
        if(lengthLimitText != null && target != null) {
            long count = countChars(target);
            // Turns red once the count reaches the limit, not only past it, so "20/20" already
            // shows red.
            if (count >= lengthLimit) {
                lengthLimitText.setTextColor(overLimitColor);
            } else {
                lengthLimitText.setTextColor(normalColor);
            }
            lengthLimitText.setText(String.format(countFormat, count, lengthLimit));
        }
   }

    public void setTipText(String string) {
        if(tipView != null) {
            tipView.setText(string);
        }
    }
}
