/*
 * Shows a PK gift reward prompt inside a framework dialog and passes its close and send clicks to
 * a caller-supplied UICallBack. The dialog framework hands a Dialog to init, which shows it, puts
 * the layout into its window and looks up the views. The setter methods then fill those views.
 * Each setter checks its view for null, so calls made before init do nothing.
 */
package com.yy.live.module.channelpk.gift.giftview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.framework.core.ui.dialog.BaseDialog;
import com.yy.framework.core.ui.dialog.DialogId;
import com.yy.lite.plugin.live.R;

/**
 * pk赠送礼物奖励提示
 */
public class PKGiftDialog implements View.OnClickListener, BaseDialog {
    private TextView mTitle;
    private RecycleImageView mImage;
    private TextView mDesc;
    private TextView mPrice;
    private Button mSendBtn;
    private RecycleImageView mClose;

    /**
     * Receives both click events. It may be null, in which case clicks are ignored.
     */
    private UICallBack mCallBack;

    public PKGiftDialog(UICallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void init(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        // The back key dismisses the dialog, but a tap outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before the content view is set, and the view fields are filled only
        // once the window has the layout.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.live_popup_pk_sendgift);
            initView(window);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    public void setTitle(String msg) {
        if (mTitle != null) {
            mTitle.setText(msg);
        }
    }

    public void setImage(String url) {
        if (mImage != null && url != null) {
            // The default gift drawable is passed along with the URL. A null URL skips loading and
            // leaves the view as it is.
            ImageLoader.loadImage(mImage, url, R.drawable.live_ic_default_gift);
        }
    }


    public void setDescText(String msg) {
        if (mDesc != null) {
            mDesc.setText(msg);
        }
    }

    public void setPriceText(String msg) {
        if (mPrice != null) {
            mPrice.setText(msg);
        }
    }

    public void setSendBtnText(String msg) {
        if (mSendBtn != null) {
            mSendBtn.setText(msg);
        }
    }


    @Override
    public int getId() {
        return DialogId.PkGiftTipDialog;
    }

    private void initView(Window window) {
        mTitle = (TextView) window.findViewById(R.id.text);
        mImage = (RecycleImageView) window.findViewById(R.id.img_pk_gift);
        mDesc = (TextView) window.findViewById(R.id.tv_send_gift_tip);
        mPrice = (TextView) window.findViewById(R.id.tv_price_gift);
        mSendBtn = (Button) window.findViewById(R.id.btn_send_pk_gift);
        mClose = (RecycleImageView) window.findViewById(R.id.iv_close_pk_send_hotgift);
        // Only the close icon and the send button get click handling; the title, image and text
        // views only display content.
        mClose.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
    }

    /**
     * Picks the callback method by comparing view identity. This class does not dismiss the dialog
     * itself, so the callback must do that if it is needed.
     */
    @Override
    public void onClick(View v) {
        if (mClose == v) {
            if (mCallBack != null) {
                mCallBack.onClose();
            }
        } else if (mSendBtn == v) {
            if (mCallBack != null) {
                mCallBack.onSend();
            }

        }
    }

    public interface UICallBack {

        void onClose();

        void onSend();
    }

}
