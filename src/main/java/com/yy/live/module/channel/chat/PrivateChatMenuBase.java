/*
 * Abstract relative layout that holds the chat listener and the rich-text feature list shared with
 * subclasses. Keyboard show and hide are delegated to the listener together with the edit text
 * returned by the subclass, and each does nothing while no listener is set. Subclasses supply
 * getEditText and onTextInsert.
 */
package com.yy.live.module.channel.chat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.yy.appbase.live.richtext.RichTextManager;

import java.util.List;

public abstract class PrivateChatMenuBase extends RelativeLayout {

    protected Activity activity;
    protected ChatPrimaryMenuListener listener;
    protected List<RichTextManager.Feature> features;

    public PrivateChatMenuBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PrivateChatMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivateChatMenuBase(Context context) {
        super(context);
    }

    public void setChatPrimaryMenuListener(ChatPrimaryMenuListener listener) {
        // Replaces any earlier listener; passing null is allowed because every shown caller checks
        // for null first.
        this.listener = listener;
    }

    public void setFeatures(List<RichTextManager.Feature> features) {
        // Keeps the caller's list reference, so later changes to that list affect the conversion
        // done by subclasses.
        this.features = features;
    }

    /**
     * insert text into edittext
     *
     * @param text
     */
    public abstract void onTextInsert(CharSequence text);

    /**
     * show keyboard
     */
    public void showKeyboard() {
        if (listener != null) {
            // Calls getEditText, so the subclass must have its edit text ready before a keyboard
            // request is made.
            listener.delegateShowKeyBoard(getEditText());
        }
    }

    public void hideKeyboard() {
        if (listener != null) {
            listener.delegateHideKeyBoard(getEditText());
        }
    }

    public abstract EditText getEditText();

    /**
     * Callbacks from the input bar to its host; the keyboard methods receive the edit text whose
     * keyboard should change.
     */
    public interface ChatPrimaryMenuListener {
        /**
         * when send message button(enter de btn) Clicked
         */
        void onSendBtnClicked(String content);

        /**
         * when toggle expression button clicked
         */
        void onToggleEmojiBtnClicked();

        /**
         * when input editText clicked
         */
        void onEditTextClicked();

        void delegateShowKeyBoard(EditText editText);

        void delegateHideKeyBoard(EditText editText);

        /**
         * Receives the same arguments as TextWatcher.onTextChanged for every text change.
         */
        void onTyping(CharSequence s, int start, int before, int count);
    }

}
