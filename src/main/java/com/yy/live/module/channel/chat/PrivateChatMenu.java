/*
 * Input bar for private chat that inflates its own layout and forwards user actions to the
 * ChatPrimaryMenuListener held by the base class. The send button is shown only while the edit
 * text holds text, and after each edit the text is passed to RichTextManager with the EMOTICON
 * feature. Sending by button or by editor action reads the text, clears the field and then hands
 * the content to the listener. Until setChatPrimaryMenuListener is called, clicks and focus
 * changes only update views or log.
 */
package com.yy.live.module.channel.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.appbase.live.richtext.RichTextManager;
import com.yy.base.logger.MLog;
import com.yy.lite.plugin.live.R;

import java.util.ArrayList;

public class PrivateChatMenu extends PrivateChatMenuBase implements View.OnClickListener {
    private final static String TAG = "PrivateChatMenu";

    private CheckBox buttonEmoji;
    private EditText editText;

    private FrameLayout editTextLayout;

    private View buttonSend;
    /**
     * True between ACTION_DOWN and ACTION_UP of a KEYCODE_UNKNOWN key event; the editor-action
     * listener reads it so that Enter pressed during that window sends the message.
     */
    private boolean ctrlPress = false;

    public PrivateChatMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PrivateChatMenu(Context context) {
        super(context);
        init(context);
    }

    public PrivateChatMenu(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0 to the three-argument constructor, which runs init; the
        // one-argument constructor calls init itself, so every path runs init exactly once.
        this(context, attrs, 0);
    }

    /**
     * initialize view
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init(final Context context) {
        // Inflating with this as root attaches the layout's children directly to this view, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.live_widget_private_chat_menu, this);
        editText = (EditText) findViewById(R.id.et_sendmessage);
        editTextLayout = (FrameLayout) findViewById(R.id.edittext_layout);
        buttonSend = findViewById(R.id.btn_send);
        buttonEmoji = (CheckBox) findViewById(R.id.btn_emoji);
        // One-element list holding only EMOTICON, stored in the base class features field and read
        // by afterTextChanged on every edit.
        setFeatures(new ArrayList<RichTextManager.Feature>() {
            {
                add(RichTextManager.Feature.EMOTICON);
            }
        });
        buttonSend.setOnClickListener(this);
        buttonEmoji.setOnClickListener(this);
        editText.setOnClickListener(this);
        // The focus listener is attached only after this request, and the ChatPrimaryMenuListener
        // is still null during construction, so this first focus reports nothing.
        editText.requestFocus();
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MLog.info(TAG, "OnFocusChangeListener hasFocus=" + hasFocus);
                // Gaining focus is reported the same way as a click on the field; losing focus is
                // only logged.
                if (hasFocus && listener != null) {
                    listener.onEditTextClicked();
                }
            }
        });
        // add text change listener, show and hide send button in time
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty is true for null or zero length, so deleting the last
                // character hides the send button again.
                if (!TextUtils.isEmpty(s)) {
                    buttonSend.setVisibility(VISIBLE);
                } else {
                    buttonSend.setVisibility(GONE);
                }

                if (listener != null)
                    listener.onTyping(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Conversion runs only for non-empty text and only once features have been set,
                // passing the live editable itself.
                if (editable.length() > 0) {
                    if (features != null) {
                        //转换
                        RichTextManager.getInstance().getSpannableString(getContext(), editable, features);
                    }
                }

            }
        });
        editText.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                MLog.debug(TAG, "keyCode:" + keyCode + " action:" + event.getAction());
                // Only KEYCODE_UNKNOWN events change ctrlPress; returning false lets the edit text
                // handle every key normally.
                if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        ctrlPress = true;
                    } else if (event.getAction() == KeyEvent.ACTION_UP) {
                        ctrlPress = false;
                    }
                }
                return false;
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                MLog.info(TAG, "actionId: " + actionId);
                boolean handled = false;
                // Soft-keyboard actions can arrive with a null event, so the key code is read only
                // when an event exists.
                boolean isKeyEnter = event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
                if (isKeyEnter && event.getAction() == KeyEvent.ACTION_DOWN) {
                    handled = true;
                }
                // Enter counts only as ACTION_DOWN while ctrlPress is true; for example, plain
                // Enter down with ctrlPress false leaves handled false, so unless actionId is
                // IME_ACTION_SEND the method returns false and the field handles Enter normally.
                handled = handled && ctrlPress;
                // IME send action, or Enter pressed down together with the tracked Ctrl key
                if (actionId == EditorInfo.IME_ACTION_SEND || handled) {
                    String content = editText.getText().toString();
                    // Clearing before the callback fires the TextWatcher first, so onTyping sees
                    // empty text and the send button is hidden before onSendBtnClicked runs.
                    editText.setText("");
                    listener.onSendBtnClicked(content);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * handle the click event
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {//sends text message
            // Text is read and cleared only when a listener exists, so without one the typed text
            // stays in the field.
            if (listener != null) {
                String content = editText.getText().toString();
                editText.setText("");
                listener.onSendBtnClicked(content);
            }
        } else if (id == R.id.btn_emoji) {
            // The checkbox toggles its own checked state on click; this branch only re-shows the
            // input row and notifies the listener, and resetEmojiBtn clears the check.
            editTextLayout.setVisibility(VISIBLE);
            if(listener != null){
                listener.onToggleEmojiBtnClicked();
            }
        } else if (id == R.id.et_sendmessage) {
            if (listener != null) {
                listener.onEditTextClicked();
            }
        }
    }

    /**
     * show normal keyboard
     */
    protected void setModeKeyboard() {
        // Restores keyboard input mode: shows the input row, focuses the field, asks the listener
        // through the base class to show the keyboard, and syncs the send button with the current
        // text.
        editTextLayout.setVisibility(View.VISIBLE);
        // open keyboard
        editText.requestFocus();
        showKeyboard();
        if (TextUtils.isEmpty(editText.getText())) {
            buttonSend.setVisibility(View.GONE);
        } else {
            buttonSend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * reset emoji
     */
    public void resetEmojiBtn() {
        buttonEmoji.setChecked(false);
    }

    @Override
    public void onTextInsert(CharSequence text) {
        // Text goes in at the selection start, so with a range selected the new text lands before
        // it and nothing is replaced.
        int start = editText.getSelectionStart();
        Editable editable = editText.getEditableText();
        // The insert fires the TextWatcher, so emoticon conversion, send-button visibility and
        // onTyping all follow before setModeKeyboard runs.
        editable.insert(start, text);
        setModeKeyboard();
    }

    @Override
    public EditText getEditText() {
        return editText;
    }
}
