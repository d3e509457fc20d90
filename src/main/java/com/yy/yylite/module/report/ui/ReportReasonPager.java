/*
 * Collects a free-text reason, validates it, and passes it to the listener's onSubmitClick,
 * optionally with a checkbox row whose checked state goes to the item's callback. On a handled
 * submit press the text is read and checked; when it passes, the field is cleared, the keyboard is
 * hidden, and the listener gets the text. The checkbox callback runs on every handled press, even
 * when validation fails. The container reuses this page and clears its text on back.
 */
package com.yy.yylite.module.report.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.appbase.service.reportpage.AdditionalCheckBoxItem;
import com.yy.appbase.service.reportpage.AdditionalCheckBoxItemCallback;
import com.yy.base.env.RuntimeContext;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.utils.ImeUtil;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.yylite.R;
import com.yy.yylite.module.report.UerReportUiCallback;

import satellite.yy.com.Satellite;

/**
 * <p> 填写描述原因 页面 </p>
 *
 */
public class ReportReasonPager extends YYFrameLayout {
    private EditText mEditText;
    private LinearLayout mAdditionalArea;
    private AdditionalCheckBoxItemCallback mAdditionalCheckBoxItemCallback;
    private UerReportUiCallback mSubmitListener;
    /**
     * Tracks the extra checkbox; it stays false until the user checks it.
     */
    private boolean addBlackCheckBoxIsSelected = false;

    public ReportReasonPager(Context context) {
        super(context);
        createView(context);
    }

    public ReportReasonPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        createView(context);
    }

    public ReportReasonPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createView(context);
    }

    private void createView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_user_report_eidt_reason, this);
        mAdditionalArea = findViewById(R.id.report_additional_area);
        mEditText = findViewById(R.id.report_submit_edit);
        mEditText.setFocusable(true);
        mEditText.setText("");
        findViewById(R.id.report_submit_btn).setOnClickListener(new OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {

                Satellite.INSTANCE.trackView(v,null);

                Log.d("ViewPlugin", "onclick sate!");

                // Same 250 ms filter as the other report buttons: a tap is dropped when it comes
                // too soon after the previous tap, and the timestamp updates either way.
                if(System.currentTimeMillis() - lastClickTime < 250 ) {

                    Log.d("ViewPlugin", "click abort!");

                    lastClickTime = System.currentTimeMillis();
                }else{

                    // Defaults to empty text, so checkSubmit shows the empty-reason toast when no
                    // text is available.
                    String desc = "";
                    if (mEditText != null && mEditText.getText() != null) {
                        desc = mEditText.getText().toString();
                    }
                    if (checkSubmit(desc)) {
                        // The text is cleared only after validation passes.
                        clearEditText();
                        hideImeKeyboard();
                        if (mSubmitListener != null) {
                            // desc was captured before the field was cleared, so the listener
                            // still gets the typed text.
                            mSubmitListener.onSubmitClick(desc);
                        }
                    }
                    // Runs outside the validation branch. For example, submitting an empty reason
                    // shows a toast and still reports the checkbox state.
                    if (mAdditionalCheckBoxItemCallback != null) {
                        mAdditionalCheckBoxItemCallback.onCallBack(addBlackCheckBoxIsSelected);
                    }

                    lastClickTime = System.currentTimeMillis();
                }
            }
        });
    }

    public void setOnSubmitListener(UerReportUiCallback mSubmitListener) {
        this.mSubmitListener = mSubmitListener;
    }

    /**
     * Focus is cleared before the IME is hidden, so the field does not keep the cursor.
     */
    public void hideImeKeyboard() {
        if (mEditText != null) {
            mEditText.clearFocus();
            ImeUtil.hideIME(getContext(), mEditText);
        }
    }

    public void clearEditText() {
        if (mEditText != null) {
            mEditText.setText("");
        }
    }

    /**
     * Checks run in order: network availability, empty text, then length. The first failure shows
     * its toast and returns false. A 200-character reason passes and a 201-character one fails.
     */
    private boolean checkSubmit(String desc) {
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            ToastUtils.showToast(getContext(), R.string.str_network_not_capable, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(desc)) {
            ToastUtils.showToast(getContext(), R.string.str_report_submit_desc_null, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (desc.length() > 200) {
            ToastUtils.showToast(getContext(), R.string.str_report_submit_desc_nums_limit, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * With an empty title nothing is added and no callback is stored. Because inflate attaches to
     * the area, the returned view is the area itself, so the lookups below search the whole area.
     */
    public void addBlackListItem(AdditionalCheckBoxItem additionalCheckBoxItem) {
        if (TextUtils.isEmpty(additionalCheckBoxItem.getTitle())) {
            return;
        }
        View suggestView = LayoutInflater.from(getContext()).inflate(R.layout.layout_include_yellow_checkbox, mAdditionalArea, true);
        CheckBox addBlackCheckBox = suggestView.findViewById(R.id.feedback_suggest_detailed_checkbox);
        addBlackCheckBox.setEnabled(true);
        addBlackCheckBox.setClickable(true);
        // Each call replaces the stored callback; the submit press reports only to the latest one.
        mAdditionalCheckBoxItemCallback = additionalCheckBoxItem.getCallback();
        addBlackCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                addBlackCheckBoxIsSelected = isChecked;
            }
        });
        ((TextView) suggestView.findViewById(R.id.feedback_suggest_detailed_text)).setText(additionalCheckBoxItem.getTitle());
    }

}
