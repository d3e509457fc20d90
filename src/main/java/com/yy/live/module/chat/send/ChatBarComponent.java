/*
 * Builds the chat input bar: it inflates the layout, wires the emoticon and keyboard toggle
 * buttons, the input box and the send button, and forwards text changes and sends to an
 * IChatBarController. Two flags, isShowEmoticon and isShowKeyBoard, record which input panel is
 * up. showEmotion, showKeyBoard and hideAllView switch between the panels and swap which toggle
 * button is visible. Sending first checks the network, then asks the controller, and closes every
 * panel and the attached dialog when the controller returns true. After each layout the bar
 * re-checks whether the soft keyboard is on screen by comparing the dialog's decor view with the
 * visible window frame.
 */
package com.yy.live.module.chat.send;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.yy.appbase.live.widget.emoticons.EmoticonsView;
import com.yy.appbase.live.widget.emoticons.IEmoticonEditText;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.PrimaryColorUtil;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.lite.plugin.live.R;
import com.yy.live.base.ChannelDisplayTemplate;
import com.yy.live.base.utils.SingleToastUtil;
import com.yy.live.base.utils.UIUtils;
import com.yy.live.module.chat.send.view.IChatInputDialogView;
import com.yy.live.module.chat.view.EmotionChatEditText;

import org.jetbrains.annotations.NotNull;

public class ChatBarComponent extends YYFrameLayout implements View.OnClickListener{
    private Button mBtnEmotion;
    private Button mKeyboard;
    private EmotionChatEditText mChatEditText;
    private Button mBtnSend;
    private View mChatInputContentLayout;

    private IChatInputDialogView mChatDialogView;
    private EmoticonsView emoticonsView;//表情输入界面
    private boolean isShowEmoticon = false;//当前绘制的是否是表情
    private boolean isShowKeyBoard = false;//当前绘制的是否是键盘

    private IChatBarController mChatBarController;

    /**
     * Set on every layout pass, and true only when the keyboard appears on screen and
     * isShowKeyBoard is also set. showEmotion and hideAllView reset it to false.
     */
    private boolean mLastSoftShowing = false;
    public ChatBarComponent(Context context,IChatBarController controller) {
        super(context);
        this.mChatBarController = controller;
        initView(context);
    }

    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(getLayoutResources(), this, true);
        // 绑定控件 & 事件监听
        mBtnEmotion = (Button) findViewById(R.id.btn_emoticon);
        mKeyboard = (Button) findViewById(R.id.btn_keyboard);
        mChatEditText = (EmotionChatEditText) findViewById(R.id.input_box);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mChatInputContentLayout = findViewById(R.id.chat_input_content_layout);

        mBtnEmotion.setOnClickListener(this);
        mKeyboard.setOnClickListener(this);

        // Returning false leaves the event unconsumed, so the edit text still handles the touch
        // itself after the keyboard is requested on ACTION_DOWN.
        mChatEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                int motionEventAction = motionEvent.getAction();
                if (motionEventAction == MotionEvent.ACTION_DOWN) {
                    showKeyBoard();
                }
                return false;
            }
        });

        emoticonsView = new EmoticonsView(getContext(), findViewById(R.id.emoticon_layout), new EmoticonsView.IEmoticonsMessageListener() {
            @Override
            public void sendMessageFromEmoticon(String content) {
            }
        }, mChatEditText);

        // Caps the input at 40 emoticons. Going over the cap triggers onOverflow, which shows a
        // toast through SingleToastUtil.
        mChatEditText.setEmotionMaxNumber(40, new IEmoticonEditText.OnEmotionOverflowListener() {
            @Override
            public void onOverflow(String text) {
                SingleToastUtil.showToast("输入表情数量超出限制");
            }
        });
        // The edit text reports whether it holds text, and the send button's enabled state and
        // look follow that report.
        mChatEditText.setOnSendEnableListener(new EmotionChatEditText.OnSendEnableListener() {
            @Override
            public void onSendEnable(boolean isHasText) {
                setBtnSendEnable(isHasText);
            }
        });
        mBtnSend.setOnClickListener(this);

        mChatEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mChatBarController != null) {
                    mChatBarController.onTextChange(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * With text, the button is enabled with the yellow rounded background and the primary text
     * color. Without text, it is disabled with the input background and common_color_9 text.
     */
    protected void setBtnSendEnable(boolean isHasText) {
        int bgRes = isHasText ? R.drawable.live_btn_yellow_selector_corner_90 : R.drawable.live_bg_chat_input;
        int textColor = isHasText ? PrimaryColorUtil.INSTANCE.getPrimaryTxtColorInt() : getResources().getColor(R.color.common_color_9);
        mBtnSend.setEnabled(isHasText);
        mBtnSend.setBackgroundResource(bgRes);
        mBtnSend.setTextColor(textColor);
    }

    /**
     * A subclass may return another layout, but that layout must still contain every view id
     * looked up in initView, or the casts and listener calls there fail.
     */
    protected int getLayoutResources() {
        return R.layout.live_chat_input_bar;
    }

    public void setChatDialogView(IChatInputDialogView chatDialogView) {
        this.mChatDialogView = chatDialogView;
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnEmotion) {
            showEmotion();

        } else if (v == mKeyboard) {
            showKeyBoard();

        } else if (v == mBtnSend) {
            // The send button always passes "0" as the public screen type.
            send(mChatEditText.getText().toString(), "0");
        }
    }

    /**
     * Returns the measured height, which is 0 until the content layout has been measured.
     */
    public int getContentHeight() {
        return mChatInputContentLayout.getMeasuredHeight();
    }

    public void showEmotion() {
        mLastSoftShowing = false;
        // The toggle buttons are swapped only when the keyboard was marked as showing. If neither
        // panel was up, the buttons stay as they are.
        if (isShowKeyBoard) {
            UIUtils.hideKeyboard(mChatEditText);
            mKeyboard.setVisibility(VISIBLE);
            mBtnEmotion.setVisibility(GONE);
            isShowKeyBoard = false;
        }
        if (!isShowEmoticon) {
            // The panel appears after 200 ms on the main thread, and isShowEmoticon flips only at
            // that point. A repeated call within that window therefore posts the show again.
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    emoticonsView.setVisibility(VISIBLE);
                    isShowEmoticon = true;
                }
            }, 200);
        }
    }

    public void showKeyBoard() {
        // Works like showEmotion in reverse: the emoticon panel closes at once, while focusing the
        // edit text and raising the keyboard happen 100 ms later.
        if (isShowEmoticon) {
            emoticonsView.setVisibility(GONE);
            mBtnEmotion.setVisibility(VISIBLE);
            mKeyboard.setVisibility(GONE);
            isShowEmoticon = false;
        }
        if (!isShowKeyBoard) {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    mChatEditText.requestFocus();
                    UIUtils.showKeyBoard(mChatEditText);
                    isShowKeyBoard = true;
                }
            }, 100);
        }
    }

    protected void send(String content, String publicScreenType) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), "网络不可用", Toast.LENGTH_SHORT);
            return;
        }

        // A one-element array initialised to true. Its value is not read back here after sendMsg
        // returns.
        boolean[] fromFastChat = {true};
        // Per the controller contract, true asks for the input to close, so hideAllView runs.
        // False leaves the panels as they are.
        if (mChatBarController.sendMsg(content, mChatEditText, fromFastChat, publicScreenType)) {
            hideAllView();
        }

    }

    /**
     * Unlike the show methods, this closes both panels immediately without posting, then hides the
     * dialog if one was attached.
     */
    public void hideAllView() {

        mLastSoftShowing = false;
        if (isShowEmoticon) {
            emoticonsView.setVisibility(GONE);
            mBtnEmotion.setVisibility(VISIBLE);
            mKeyboard.setVisibility(GONE);
            isShowEmoticon = false;
        }
        if (isShowKeyBoard) {
            UIUtils.hideKeyboard(mChatEditText);
            isShowKeyBoard = false;
        }
        if (mChatDialogView != null) {
            mChatDialogView.hideDialog();
        }
    }

    public boolean isShowKeyBoard() {
        return isShowKeyBoard;
    }

    /**
     * Only changes the flag and shows or hides nothing, so callers must keep it in step with the
     * real keyboard state.
     */
    public void setShowKeyBoard(boolean showKeyBoard) {
        isShowKeyBoard = showKeyBoard;
    }

    public EmotionChatEditText getChatEditText() {
        return mChatEditText;
    }

    public void setInputText(String content) {
        if (mChatEditText != null) {
            mChatEditText.setText(content);
        }

    }

    public void onShowInDialog() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recorded on each layout pass; true only when the window appears shrunk and the bar
        // believes the keyboard is up.
        mLastSoftShowing = isSoftShowing() && isShowKeyBoard;
    }

    private boolean isSoftShowing() {
        if(mChatDialogView != null && mChatDialogView.obtainDecorView() != null) {
            //获取屏幕的高度
            int screenHeight = mChatDialogView.obtainDecorView().getHeight();

            //获取Window可见区域的高度
            Rect rect = new Rect();
            mChatDialogView.obtainDecorView().getWindowVisibleDisplayFrame(rect);
            // Any gap between the decor view height and the bottom of the visible frame counts as
            // the keyboard showing. For example, a height of 1920 with a visible bottom of 1100
            // gives 820, so true. Without a dialog or decor view the result is false.
            int visibleHeight = rect.bottom;
            int usableHeight = screenHeight - visibleHeight;
            return usableHeight != 0;
        }
        return false;
    }

    public void updateTemplate(@NotNull ChannelDisplayTemplate channelDisplayTemplate) {
    }
}
